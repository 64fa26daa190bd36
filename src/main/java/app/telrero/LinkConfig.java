/*
 * A popup link. The tests expect url and target to be empty strings when the link object lacks
 * them.
 */
package app.telrero;

/**
 * 弹窗链接
 */
public class LinkConfig {
    public String name;
    public String url;
    public String target;

    public LinkConfig(String name, String url, String target) {
        this.name = name;
        this.url = url;
        this.target = target;
    }
}
