/*
 * One pop_config entry. The tests expect tips, buttons and finalConfig to stay null when their
 * keys are missing.
 */
package app.telrero;

import java.util.List;

/**
 * 防沉迷弹窗
 */
public class PopupConfig {
    public int type;
    public int onlyFirst;
    public int moment;
    public String title;
    public String content;
    public List<String> tips;
    public LinkConfig link;
    public List<ButtonConfig> buttons;
    public FinalConfig finalConfig;
    public CloseButtonConfig closeButton;
}
