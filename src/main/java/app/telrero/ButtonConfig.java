/*
 * One anti-addiction popup button. The tests expect url and target to come from its url_info
 * object, and to be empty when absent.
 */
package app.telrero;

/**
 * 弹窗按钮
 */
public class ButtonConfig {
    public String name;
    public String func;
    public String url;
    public String target;

    public ButtonConfig(String name, String func, String url, String target) {
        this.name = name;
        this.func = func;
        this.url = url;
        this.target = target;
    }
}
