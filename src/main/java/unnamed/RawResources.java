package unnamed;

/**
 * Raw resource ids the code reads by name.
 */
public final class RawResources {

    public static final int sms_sound_new = R.raw.sms_sound_new;
}
