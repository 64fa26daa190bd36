/*
 * Whether an anti-addiction popup shows its close button, plus its func value.
 */
package app.telrero;

/**
 * 关闭按钮
 */
public class CloseButtonConfig {
    public boolean show;
    public String func;

    public CloseButtonConfig(boolean show, String func) {
        this.show = show;
        this.func = func;
    }
}
