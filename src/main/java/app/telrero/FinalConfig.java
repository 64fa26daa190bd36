/*
 * What a popup does when its countdown ends; time is read from the entry's final object.
 */
package app.telrero;

/**
 * 倒计时结束后的动作
 */
public class FinalConfig {
    public int time;
    public String func;
    public String url;
    public String target;

    public FinalConfig(int time, String func, String url, String target) {
        this.time = time;
        this.func = func;
        this.url = url;
        this.target = target;
    }
}
