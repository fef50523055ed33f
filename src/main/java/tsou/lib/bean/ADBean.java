package tsou.lib.bean;

import tsou.lib.base.TsouBean;

/** An ad of the home page or of a channel. */
public class ADBean extends TsouBean {
}
