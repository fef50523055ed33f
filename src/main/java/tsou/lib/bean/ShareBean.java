package tsou.lib.bean;

/** The same fields as a news item: des and regtime. */
public class ShareBean extends NewsListBean {
}
