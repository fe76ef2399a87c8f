/*
 * Defines five fixed status values, each a code with enabled and visible flags, and VALUES holds
 * them so that VALUES[i].code equals i for i from 0 to 4. IDLE is private but stays reachable as
 * VALUES[1]. It is the only value with visible true, while ACTIVE is the only one with enabled
 * false.
 */
package priority.level;

/**
 * 状态标志
 */
final public class StatusFlags {

    private static final int TH_NONE = 0;
    private static final int TH_IDLE = 1;
    private static final int TH_ACTIVE = 2;
    private static final int TH_BUSY = 3;
    private static final int TH_ERROR = 4;

    static public final StatusFlags NONE = new StatusFlags(TH_NONE,true,false);
    private static final StatusFlags IDLE = new StatusFlags(TH_IDLE,true,true);
    static public final StatusFlags ACTIVE = new StatusFlags(TH_ACTIVE,false,false);
    static public final StatusFlags BUSY = new StatusFlags(TH_BUSY,true,false);
    static public final StatusFlags ERROR = new StatusFlags(TH_ERROR,true,false);

    static public final StatusFlags[] VALUES = new StatusFlags[] { NONE,IDLE,ACTIVE,BUSY,ERROR };

    public final int code;
    public final boolean enabled;
    public final boolean visible;
    public StatusFlags(int code, boolean enabledBool, boolean visibleBool) {
        this.code = code;
        this.enabled = enabledBool;
        this.visible = visibleBool;
    }
}
