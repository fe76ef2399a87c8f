package callback;

/** Owner of a RulerView; the ruler reports to its holder's activity directly. */
public interface TemptureSettingCallback {
}
