/*
 * Turns integer sport codes into display values. The methods work as two pairs that share a
 * numbering. getWorkoutsTypeDes and getSportImageWithType both read the 1–188 workout codes,
 * returning a label and a history-cell drawable. getPhoneGPSSportTypeName and
 * getAppGPSSportTypeImg both read a separate 0–3 code, returning a label and a drawable. No method
 * reads or writes a field, and no method depends on another or on call order. Each result depends
 * only on the argument and the resources behind the R ids.
 */
package com.evmero.zaltevia.util;

import com.evmero.zaltevia.R;

/**
 * Stateless holder for code-to-resource lookups. Being final, it cannot be subclassed, so no
 * override can change a mapping. The private constructor means INSTANCE is the only object this
 * class creates. Callers reach the lookups as ResourceUtils.INSTANCE.method(code).
 */
public final class ResourceUtils {


    /**
     * The constructor is private and empty, so no code outside this class can build another
     * instance. There is nothing to set up, because the class keeps no per-instance data.
     */
    private ResourceUtils(){

    }

    /**
     * Built once when the class is initialised and never reassigned, because it is final. None of
     * the methods touch instance state, so this object only serves as the receiver for calls.
     * Sharing it across callers cannot leak data between them.
     */
    public static final ResourceUtils INSTANCE = new ResourceUtils();

    /**
     * Maps a workout code to a label string by passing one string resource id to
     * StringExtKt.res2String and returning its result unchanged. Codes 1 through 188 each have
     * their own case. Anything else falls to the default: 0, negatives and 189 upward. The default
     * uses the same resource as code 1. For example, 12 gives ani_workouts_class_water_swimming,
     * and both 0 and 500 give ani_workouts_class_run_walk_run_outdoor, so a caller cannot tell an
     * unknown code from 1 by the label alone.
     */
    public final String getWorkoutsTypeDes(int type){
        // Left without an initial value on purpose. Java's definite-assignment rule then requires
        // every path through the switch, default included, to assign it before the return.
        // Dropping the default or leaving a case without an assignment turns into a compile error
        // rather than a silent null.
        String workoutsType;
        // Cases match by value, not by position, so their order in the source has no effect on the
        // result. Java rejects two case labels with the same constant. A duplicate code therefore
        // cannot be added by mistake. Any new code must be a value not yet listed here.
        switch (type) {
            // Each case body sits in its own braces, which only scope the block. The break that
            // ends the case comes after the closing brace and still belongs to this case. That is
            // why every break appears one line below its block.
            case 1: {
                workoutsType = StringExtKt.res2String(R.string.ani_workouts_class_run_walk_run_outdoor);
            }
            // Without this break, control would fall through into case 2 and overwrite the value.
            // Code 1 would then come back with the old_outdoor_walk label instead of
            // run_walk_run_outdoor. The same holds for every break in this switch.
            break;
            // Codes 2, 3, 24, 34, 35, 36 and 37 all use keys with an old_ segment. They are
            // ordinary cases and are handled no differently from the rest.
            case 2: {
                workoutsType = StringExtKt.res2String(R.string.ani_workouts_class_old_outdoor_walk);
            }
            break;
            case 3: {
                workoutsType = StringExtKt.res2String(R.string.ani_workouts_class_old_indoor_run);
            }
            break;
            // Keys with the run_walk_ segment are not contiguous in the numbering. They sit at 1,
            // 4, 45, 62 to 65, and 177 to 179. Grouping by key name therefore says nothing about
            // where a code falls numerically.
            case 4: {
                workoutsType = StringExtKt.res2String(R.string.ani_workouts_class_run_walk_walk_indoor);
            }
            break;
            case 5: {
                workoutsType = StringExtKt.res2String(R.string.ani_workouts_class_outdoor_hiking);
            }
            break;
            // Code 6 (indoor_stair_stepper), 23 (others_stairs), 76 (indoor_stair_climber) and 172
            // (others_stair_climbing) use four distinct resource keys. Each code keeps its own
            // label, even though the key names overlap.
            case 6: {
                workoutsType = StringExtKt.res2String(R.string.ani_workouts_class_indoor_stair_stepper);
            }
            break;
            // Cycling keys appear at 7 and 8 and again at 66, 67 and 180. The image method gives
            // these codes cell_007, cell_008, cell_066, cell_067 and cell_180.
            case 7: {
                workoutsType = StringExtKt.res2String(R.string.ani_workouts_class_cycling_outdoor);
            }
            break;
            case 8: {
                workoutsType = StringExtKt.res2String(R.string.ani_workouts_class_cycling_indoor);
            }
            break;
            case 9: {
                workoutsType = StringExtKt.res2String(R.string.ani_workouts_class_indoor_elliptical);
            }
            break;
            case 10: {
                workoutsType = StringExtKt.res2String(R.string.ani_workouts_class_indoor_row_machine);
            }
            break;
            case 11: {
                workoutsType = StringExtKt.res2String(R.string.ani_workouts_class_outdoor_mountain);
            }
            break;
            // Keys with the water_ segment cover 12, 26, 56, 57 and the run 135 to 141. Code 128
            // (water polo) uses a balls_ key and so sits with the ball codes instead.
            case 12: {
                workoutsType = StringExtKt.res2String(R.string.ani_workouts_class_water_swimming);
            }
            break;
            case 13: {
                workoutsType = StringExtKt.res2String(R.string.ani_workouts_class_indoor_deadlift);
            }
            break;
            // Code 14 uses winter_ski, while 142 uses winter_skiing and 144 and 145 use skiing
            // variants. They are separate resources, so changing one label leaves the others as
            // they were.
            case 14: {
                workoutsType = StringExtKt.res2String(R.string.ani_workouts_class_winter_ski);
            }
            break;
            case 15: {
                workoutsType = StringExtKt.res2String(R.string.ani_workouts_class_others_rope_jumping);
            }
            break;
            // Keys with the indoor_ segment are spread over many ranges: 6, 9, 10, 13, 16, 25, 28,
            // 29, 32, 38 to 42, 46, 47, 76 to 91 and 174 to 176.
            case 16: {
                workoutsType = StringExtKt.res2String(R.string.ani_workouts_class_indoor_yoga);
            }
            break;
            // Ball-sport keys fill 17 to 22, 48 to 55, 60 and 118 to 134. That puts 35 entries
            // with the balls_ segment across four separate runs of codes.
            case 17: {
                workoutsType = StringExtKt.res2String(R.string.ani_workouts_class_balls_table_tennis);
            }
            break;
            case 18: {
                workoutsType = StringExtKt.res2String(R.string.ani_workouts_class_balls_basketball);
            }
            break;
            case 19: {
                workoutsType = StringExtKt.res2String(R.string.ani_workouts_class_balls_volleyball);
            }
            break;
            case 20: {
                workoutsType = StringExtKt.res2String(R.string.ani_workouts_class_balls_soccer);
            }
            break;
            case 21: {
                workoutsType = StringExtKt.res2String(R.string.ani_workouts_class_balls_badminton);
            }
            break;
            case 22: {
                workoutsType = StringExtKt.res2String(R.string.ani_workouts_class_balls_tennis);
            }
            break;
            case 23: {
                workoutsType = StringExtKt.res2String(R.string.ani_workouts_class_others_stairs);
            }
            break;
            // Code 24 (old_fitness) and code 78 (indoor_fitness) point at different keys. Code 36
            // also uses a third, old_fitness_gaming. A caller holding one of these codes gets only
            // its own label.
            case 24: {
                workoutsType = StringExtKt.res2String(R.string.ani_workouts_class_old_fitness);
            }
            break;
            case 25: {
                workoutsType = StringExtKt.res2String(R.string.ani_workouts_class_indoor_weightlifting);
            }
            break;
            case 26: {
                workoutsType = StringExtKt.res2String(R.string.ani_workouts_class_water_diving);
            }
            break;
            // Combat keys appear at 27 and then in the unbroken run 107 to 117.
            case 27: {
                workoutsType = StringExtKt.res2String(R.string.ani_workouts_class_combat_boxing);
            }
            break;
            case 28: {
                workoutsType = StringExtKt.res2String(R.string.ani_workouts_class_indoor_fitness_ball);
            }
            break;
            case 29: {
                workoutsType = StringExtKt.res2String(R.string.ani_workouts_class_indoor_squat_train);
            }
            break;
            case 30: {
                workoutsType = StringExtKt.res2String(R.string.ani_workouts_class_outdoor_triathlon);
            }
            break;
            // Code 31 uses dance_dance. The remaining dance keys form the run 92 to 106, fifteen
            // codes with no gaps.
            case 31: {
                workoutsType = StringExtKt.res2String(R.string.ani_workouts_class_dance_dance);
            }
            break;
            case 32: {
                workoutsType = StringExtKt.res2String(R.string.ani_workouts_class_indoor_train_hiit);
            }
            break;
            case 33: {
                workoutsType = StringExtKt.res2String(R.string.ani_workouts_class_outdoor_climbing);
            }
            break;
            // Codes 34 to 37 are four consecutive old_ keys, after the earlier old_ codes at 2, 3
            // and 24.
            case 34: {
                workoutsType = StringExtKt.res2String(R.string.ani_workouts_class_old_athletic);
            }
            break;
            case 35: {
                workoutsType = StringExtKt.res2String(R.string.ani_workouts_class_old_ball);
            }
            break;
            case 36: {
                workoutsType = StringExtKt.res2String(R.string.ani_workouts_class_old_fitness_gaming);
            }
            break;
            case 37: {
                workoutsType = StringExtKt.res2String(R.string.ani_workouts_class_old_free_play);
            }
            break;
            case 38: {
                workoutsType = StringExtKt.res2String(R.string.ani_workouts_class_indoor_calisthenics);
            }
            break;
            case 39: {
                workoutsType = StringExtKt.res2String(R.string.ani_workouts_class_indoor_gymnastics);
            }
            break;
            case 40: {
                workoutsType = StringExtKt.res2String(R.string.ani_workouts_class_indoor_freestyle_gymnastics);
            }
            break;
            case 41: {
                workoutsType = StringExtKt.res2String(R.string.ani_workouts_class_indoor_bar_horizontal);
            }
            break;
            case 42: {
                workoutsType = StringExtKt.res2String(R.string.ani_workouts_class_indoor_bar_parallel);
            }
            break;
            case 43: {
                workoutsType = StringExtKt.res2String(R.string.ani_workouts_class_others_trampoline);
            }
            break;
            case 44: {
                workoutsType = StringExtKt.res2String(R.string.ani_workouts_class_others_track_field);
            }
            break;
            // Marathon sits at 45, between others_track_field at 44 and indoor_push_ups at 46. Its
            // image in getSportImageWithType is cell_045.
            case 45: {
                workoutsType = StringExtKt.res2String(R.string.ani_workouts_class_run_walk_marathon);
            }
            break;
            case 46: {
                workoutsType = StringExtKt.res2String(R.string.ani_workouts_class_indoor_push_ups);
            }
            break;
            case 47: {
                workoutsType = StringExtKt.res2String(R.string.ani_workouts_class_indoor_dumbbells);
            }
            break;
            case 48: {
                workoutsType = StringExtKt.res2String(R.string.ani_workouts_class_balls_rugby);
            }
            break;
            case 49: {
                workoutsType = StringExtKt.res2String(R.string.ani_workouts_class_balls_handball);
            }
            break;
            case 50: {
                workoutsType = StringExtKt.res2String(R.string.ani_workouts_class_balls_base_soft);
            }
            break;
            case 51: {
                workoutsType = StringExtKt.res2String(R.string.ani_workouts_class_balls_baseball);
            }
            break;
            case 52: {
                workoutsType = StringExtKt.res2String(R.string.ani_workouts_class_balls_hockey);
            }
            break;
            case 53: {
                workoutsType = StringExtKt.res2String(R.string.ani_workouts_class_balls_golf);
            }
            break;
            case 54: {
                workoutsType = StringExtKt.res2String(R.string.ani_workouts_class_balls_bowling);
            }
            break;
            case 55: {
                workoutsType = StringExtKt.res2String(R.string.ani_workouts_class_balls_billiards);
            }
            break;
            // Code 56 (water_rowing) and code 10 (indoor_row_machine) are distinct keys, so the
            // two rowing codes can carry different labels.
            case 56: {
                workoutsType = StringExtKt.res2String(R.string.ani_workouts_class_water_rowing);
            }
            break;
            case 57: {
                workoutsType = StringExtKt.res2String(R.string.ani_workouts_class_water_sailing);
            }
            break;
            case 58: {
                workoutsType = StringExtKt.res2String(R.string.ani_workouts_class_winter_skating_ice);
            }
            break;
            case 59: {
                workoutsType = StringExtKt.res2String(R.string.ani_workouts_class_winter_curling);
            }
            break;
            // Code 60 uses balls_ice_hockey, separate from 52 (balls_hockey). It sits among the
            // winter codes 58, 59 and 61 rather than with the other ball codes.
            case 60: {
                workoutsType = StringExtKt.res2String(R.string.ani_workouts_class_balls_ice_hockey);
            }
            break;
            case 61: {
                workoutsType = StringExtKt.res2String(R.string.ani_workouts_class_winter_sledding);
            }
            break;
            // Codes 62 to 65 form a run of run_walk_ keys that follows the winter codes. New
            // numbers in this table were not placed next to their peers, so look up a code by its
            // number, not by where its sport sits in the list.
            case 62: {
                workoutsType = StringExtKt.res2String(R.string.ani_workouts_class_run_walk_walk_outdoor);
            }
            break;
            case 63: {
                workoutsType = StringExtKt.res2String(R.string.ani_workouts_class_run_walk_run_treadmill);
            }
            break;
            case 64: {
                workoutsType = StringExtKt.res2String(R.string.ani_workouts_class_run_walk_run_trail);
            }
            break;
            case 65: {
                workoutsType = StringExtKt.res2String(R.string.ani_workouts_class_run_walk_walk_race);
            }
            break;
            case 66: {
                workoutsType = StringExtKt.res2String(R.string.ani_workouts_class_cycling_mountain);
            }
            break;
            case 67: {
                workoutsType = StringExtKt.res2String(R.string.ani_workouts_class_cycling_bmx);
            }
            break;
            case 68: {
                workoutsType = StringExtKt.res2String(R.string.ani_workouts_class_outdoor_orienteering);
            }
            break;
            case 69: {
                workoutsType = StringExtKt.res2String(R.string.ani_workouts_class_outdoor_fish);
            }
            break;
            case 70: {
                workoutsType = StringExtKt.res2String(R.string.ani_workouts_class_outdoor_hunting);
            }
            break;
            // Codes 68 to 75 are a run of eight outdoor_ keys. Other outdoor_ codes sit at 5, 11,
            // 30 and 33.
            case 71: {
                workoutsType = StringExtKt.res2String(R.string.ani_workouts_class_outdoor_skate);
            }
            break;
            case 72: {
                workoutsType = StringExtKt.res2String(R.string.ani_workouts_class_outdoor_skate_roller);
            }
            break;
            case 73: {
                workoutsType = StringExtKt.res2String(R.string.ani_workouts_class_outdoor_parkour);
            }
            break;
            case 74: {
                workoutsType = StringExtKt.res2String(R.string.ani_workouts_class_outdoor_atv);
            }
            break;
            case 75: {
                workoutsType = StringExtKt.res2String(R.string.ani_workouts_class_outdoor_motocross);
            }
            break;
            // Code 76 starts the long indoor_ run that goes unbroken to 91, sixteen codes in all.
            case 76: {
                workoutsType = StringExtKt.res2String(R.string.ani_workouts_class_indoor_stair_climber);
            }
            break;
            case 77: {
                workoutsType = StringExtKt.res2String(R.string.ani_workouts_class_indoor_spinning);
            }
            break;
            case 78: {
                workoutsType = StringExtKt.res2String(R.string.ani_workouts_class_indoor_fitness);
            }
            break;
            case 79: {
                workoutsType = StringExtKt.res2String(R.string.ani_workouts_class_indoor_mixed_cardio);
            }
            break;
            case 80: {
                workoutsType = StringExtKt.res2String(R.string.ani_workouts_class_indoor_cross_train);
            }
            break;
            case 81: {
                workoutsType = StringExtKt.res2String(R.string.ani_workouts_class_indoor_aerobics);
            }
            break;
            case 82: {
                workoutsType = StringExtKt.res2String(R.string.ani_workouts_class_indoor_group_exercise);
            }
            break;
            case 83: {
                workoutsType = StringExtKt.res2String(R.string.ani_workouts_class_indoor_body_combat);
            }
            break;
            // Codes 84 to 88 use indoor_train_ keys, as does 32 (indoor_train_hiit). They are
            // still separate cases with separate labels.
            case 84: {
                workoutsType = StringExtKt.res2String(R.string.ani_workouts_class_indoor_train_strength);
            }
            break;
            case 85: {
                workoutsType = StringExtKt.res2String(R.string.ani_workouts_class_indoor_train_step);
            }
            break;
            case 86: {
                workoutsType = StringExtKt.res2String(R.string.ani_workouts_class_indoor_train_core);
            }
            break;
            case 87: {
                workoutsType = StringExtKt.res2String(R.string.ani_workouts_class_indoor_train_flex);
            }
            break;
            case 88: {
                workoutsType = StringExtKt.res2String(R.string.ani_workouts_class_indoor_train_free);
            }
            break;
            case 89: {
                workoutsType = StringExtKt.res2String(R.string.ani_workouts_class_indoor_pilates);
            }
            break;
            case 90: {
                workoutsType = StringExtKt.res2String(R.string.ani_workouts_class_indoor_battle_rope);
            }
            break;
            case 91: {
                workoutsType = StringExtKt.res2String(R.string.ani_workouts_class_indoor_stretching);
            }
            break;
            // Start of the dance run. Each code from 92 through 106 maps to one dance_ key, and
            // code 106 ends the run.
            case 92: {
                workoutsType = StringExtKt.res2String(R.string.ani_workouts_class_dance_square);
            }
            break;
            case 93: {
                workoutsType = StringExtKt.res2String(R.string.ani_workouts_class_dance_ballroom);
            }
            break;
            case 94: {
                workoutsType = StringExtKt.res2String(R.string.ani_workouts_class_dance_belly);
            }
            break;
            case 95: {
                workoutsType = StringExtKt.res2String(R.string.ani_workouts_class_dance_ballet);
            }
            break;
            case 96: {
                workoutsType = StringExtKt.res2String(R.string.ani_workouts_class_dance_street);
            }
            break;
            case 97: {
                workoutsType = StringExtKt.res2String(R.string.ani_workouts_class_dance_zumba);
            }
            break;
            case 98: {
                workoutsType = StringExtKt.res2String(R.string.ani_workouts_class_dance_latin);
            }
            break;
            case 99: {
                workoutsType = StringExtKt.res2String(R.string.ani_workouts_class_dance_jazz);
            }
            break;
            case 100: {
                workoutsType = StringExtKt.res2String(R.string.ani_workouts_class_dance_hiphop);
            }
            break;
            case 101: {
                workoutsType = StringExtKt.res2String(R.string.ani_workouts_class_dance_pole);
            }
            break;
            case 102: {
                workoutsType = StringExtKt.res2String(R.string.ani_workouts_class_dance_breaking);
            }
            break;
            case 103: {
                workoutsType = StringExtKt.res2String(R.string.ani_workouts_class_dance_folk);
            }
            break;
            case 104: {
                workoutsType = StringExtKt.res2String(R.string.ani_workouts_class_dance_modern);
            }
            break;
            case 105: {
                workoutsType = StringExtKt.res2String(R.string.ani_workouts_class_dance_disco);
            }
            break;
            case 106: {
                workoutsType = StringExtKt.res2String(R.string.ani_workouts_class_dance_tap);
            }
            break;
            // Start of the combat run, 107 through 117. Changing one code here does not move the
            // others, because each case is keyed by its own literal value.
            case 107: {
                workoutsType = StringExtKt.res2String(R.string.ani_workouts_class_combat_wrestle);
            }
            break;
            // The resource name is used exactly as spelled. Renaming the key in the string
            // resources would require this reference to change with it, or the R field would not
            // exist.
            case 108: {
                workoutsType = StringExtKt.res2String(R.string.ani_workouts_class_combat_martial_ats);
            }
            break;
            case 109: {
                workoutsType = StringExtKt.res2String(R.string.ani_workouts_class_combat_taichi);
            }
            break;
            case 110: {
                workoutsType = StringExtKt.res2String(R.string.ani_workouts_class_combat_muaythai);
            }
            break;
            case 111: {
                workoutsType = StringExtKt.res2String(R.string.ani_workouts_class_combat_judo);
            }
            break;
            case 112: {
                workoutsType = StringExtKt.res2String(R.string.ani_workouts_class_combat_taekwondo);
            }
            break;
            case 113: {
                workoutsType = StringExtKt.res2String(R.string.ani_workouts_class_combat_karate);
            }
            break;
            case 114: {
                workoutsType = StringExtKt.res2String(R.string.ani_workouts_class_combat_kickboxing);
            }
            break;
            case 115: {
                workoutsType = StringExtKt.res2String(R.string.ani_workouts_class_combat_fencing);
            }
            break;
            case 116: {
                workoutsType = StringExtKt.res2String(R.string.ani_workouts_class_combat_jiujitsu);
            }
            break;
            case 117: {
                workoutsType = StringExtKt.res2String(R.string.ani_workouts_class_combat_kendo);
            }
            break;
            // Start of the second long ball run, 118 through 134. It includes the beach and indoor
            // soccer variants at 118 and 130, which are separate from plain soccer at 20.
            case 118: {
                workoutsType = StringExtKt.res2String(R.string.ani_workouts_class_balls_soccer_beach);
            }
            break;
            case 119: {
                workoutsType = StringExtKt.res2String(R.string.ani_workouts_class_balls_volleyball_beach);
            }
            break;
            case 120: {
                workoutsType = StringExtKt.res2String(R.string.ani_workouts_class_balls_softball);
            }
            break;
            case 121: {
                workoutsType = StringExtKt.res2String(R.string.ani_workouts_class_balls_squash);
            }
            break;
            case 122: {
                workoutsType = StringExtKt.res2String(R.string.ani_workouts_class_balls_gateball);
            }
            break;
            case 123: {
                workoutsType = StringExtKt.res2String(R.string.ani_workouts_class_balls_cricket);
            }
            break;
            case 124: {
                workoutsType = StringExtKt.res2String(R.string.ani_workouts_class_balls_polo);
            }
            break;
            case 125: {
                workoutsType = StringExtKt.res2String(R.string.ani_workouts_class_balls_racquetball);
            }
            break;
            case 126: {
                workoutsType = StringExtKt.res2String(R.string.ani_workouts_class_balls_sepak_takraw);
            }
            break;
            case 127: {
                workoutsType = StringExtKt.res2String(R.string.ani_workouts_class_balls_dodgeball);
            }
            break;
            case 128: {
                workoutsType = StringExtKt.res2String(R.string.ani_workouts_class_balls_water_polo);
            }
            break;
            case 129: {
                workoutsType = StringExtKt.res2String(R.string.ani_workouts_class_balls_shuttlecock);
            }
            break;
            case 130: {
                workoutsType = StringExtKt.res2String(R.string.ani_workouts_class_balls_soccer_indoor);
            }
            break;
            case 131: {
                workoutsType = StringExtKt.res2String(R.string.ani_workouts_class_balls_hacky_sack);
            }
            break;
            case 132: {
                workoutsType = StringExtKt.res2String(R.string.ani_workouts_class_balls_boules);
            }
            break;
            case 133: {
                workoutsType = StringExtKt.res2String(R.string.ani_workouts_class_balls_pelota);
            }
            break;
            case 134: {
                workoutsType = StringExtKt.res2String(R.string.ani_workouts_class_balls_floorball);
            }
            break;
            // Codes 135 to 141 form the main water_ run. Code 141 (water_skiing) is distinct from
            // the winter skiing codes that start at 142.
            case 135: {
                workoutsType = StringExtKt.res2String(R.string.ani_workouts_class_water_boat_outdoor);
            }
            break;
            case 136: {
                workoutsType = StringExtKt.res2String(R.string.ani_workouts_class_water_kajaking);
            }
            break;
            case 137: {
                workoutsType = StringExtKt.res2String(R.string.ani_workouts_class_water_dragon_boat);
            }
            break;
            case 138: {
                workoutsType = StringExtKt.res2String(R.string.ani_workouts_class_water_surf_paddle);
            }
            break;
            case 139: {
                workoutsType = StringExtKt.res2String(R.string.ani_workouts_class_water_surf_indoor);
            }
            break;
            case 140: {
                workoutsType = StringExtKt.res2String(R.string.ani_workouts_class_water_rafting);
            }
            break;
            case 141: {
                workoutsType = StringExtKt.res2String(R.string.ani_workouts_class_water_skiing);
            }
            break;
            // Codes 142 to 152 are an unbroken run of winter_ keys, eleven codes in all.
            case 142: {
                workoutsType = StringExtKt.res2String(R.string.ani_workouts_class_winter_skiing);
            }
            break;
            case 143: {
                workoutsType = StringExtKt.res2String(R.string.ani_workouts_class_winter_snowboarding);
            }
            break;
            case 144: {
                workoutsType = StringExtKt.res2String(R.string.ani_workouts_class_winter_skiing_downhill);
            }
            break;
            case 145: {
                workoutsType = StringExtKt.res2String(R.string.ani_workouts_class_winter_skiing_cross);
            }
            break;
            case 146: {
                workoutsType = StringExtKt.res2String(R.string.ani_workouts_class_winter_skiing_orienteering);
            }
            break;
            case 147: {
                workoutsType = StringExtKt.res2String(R.string.ani_workouts_class_winter_biathlon);
            }
            break;
            case 148: {
                workoutsType = StringExtKt.res2String(R.string.ani_workouts_class_winter_skating_outdoor);
            }
            break;
            case 149: {
                workoutsType = StringExtKt.res2String(R.string.ani_workouts_class_winter_skating_indoor);
            }
            break;
            case 150: {
                workoutsType = StringExtKt.res2String(R.string.ani_workouts_class_winter_snowmobile);
            }
            break;
            case 151: {
                workoutsType = StringExtKt.res2String(R.string.ani_workouts_class_winter_snowbike);
            }
            break;
            case 152: {
                workoutsType = StringExtKt.res2String(R.string.ani_workouts_class_winter_snowshoeing);
            }
            break;
            // Codes 153 to 164 form the leisure_ run. Each is a plain lookup with no special
            // handling.
            case 153: {
                workoutsType = StringExtKt.res2String(R.string.ani_workouts_class_leisure_hula);
            }
            break;
            case 154: {
                workoutsType = StringExtKt.res2String(R.string.ani_workouts_class_leisure_frisbee);
            }
            break;
            case 155: {
                workoutsType = StringExtKt.res2String(R.string.ani_workouts_class_leisure_darts);
            }
            break;
            case 156: {
                workoutsType = StringExtKt.res2String(R.string.ani_workouts_class_leisure_kite);
            }
            break;
            case 157: {
                workoutsType = StringExtKt.res2String(R.string.ani_workouts_class_leisure_tug_of_war);
            }
            break;
            case 158: {
                workoutsType = StringExtKt.res2String(R.string.ani_workouts_class_leisure_jianzi);
            }
            break;
            case 159: {
                workoutsType = StringExtKt.res2String(R.string.ani_workouts_class_leisure_esports);
            }
            break;
            case 160: {
                workoutsType = StringExtKt.res2String(R.string.ani_workouts_class_leisure_air_walker);
            }
            break;
            case 161: {
                workoutsType = StringExtKt.res2String(R.string.ani_workouts_class_leisure_swing);
            }
            break;
            case 162: {
                workoutsType = StringExtKt.res2String(R.string.ani_workouts_class_leisure_shuffleboard);
            }
            break;
            case 163: {
                workoutsType = StringExtKt.res2String(R.string.ani_workouts_class_leisure_foosball);
            }
            break;
            case 164: {
                workoutsType = StringExtKt.res2String(R.string.ani_workouts_class_leisure_physical_games);
            }
            break;
            // Chess and board-game keys sit at 165 to 169 and again at 181 to 185, split by the
            // others_, indoor_, run_walk_ and cycling codes in between.
            case 165: {
                workoutsType = StringExtKt.res2String(R.string.ani_workouts_class_chess_chess);
            }
            break;
            case 166: {
                workoutsType = StringExtKt.res2String(R.string.ani_workouts_class_chess_checkers);
            }
            break;
            case 167: {
                workoutsType = StringExtKt.res2String(R.string.ani_workouts_class_chess_go);
            }
            break;
            case 168: {
                workoutsType = StringExtKt.res2String(R.string.ani_workouts_class_chess_bridge);
            }
            break;
            case 169: {
                workoutsType = StringExtKt.res2String(R.string.ani_workouts_class_chess_board_games);
            }
            break;
            // Codes 170 to 173 use others_ keys. The same segment comes back at 186 to 188 and
            // earlier at 15, 23, 43 and 44.
            case 170: {
                workoutsType = StringExtKt.res2String(R.string.ani_workouts_class_others_archery);
            }
            break;
            case 171: {
                workoutsType = StringExtKt.res2String(R.string.ani_workouts_class_others_equestrian);
            }
            break;
            case 172: {
                workoutsType = StringExtKt.res2String(R.string.ani_workouts_class_others_stair_climbing);
            }
            break;
            case 173: {
                workoutsType = StringExtKt.res2String(R.string.ani_workouts_class_others_driving);
            }
            break;
            // Codes 174 to 176 are three more indoor_ keys, placed after the others_ codes rather
            // than with the indoor run at 76 to 91.
            case 174: {
                workoutsType = StringExtKt.res2String(R.string.ani_workouts_class_indoor_push_ups_seat);
            }
            break;
            case 175: {
                workoutsType = StringExtKt.res2String(R.string.ani_workouts_class_indoor_seated_chest_press);
            }
            break;
            case 176: {
                workoutsType = StringExtKt.res2String(R.string.ani_workouts_class_indoor_barbell);
            }
            break;
            // Codes 177 to 179 return to run_walk_ keys. A code's value does not tell you its
            // category; only the key named in its case does.
            case 177: {
                workoutsType = StringExtKt.res2String(R.string.ani_workouts_class_run_walk_run_long);
            }
            break;
            case 178: {
                workoutsType = StringExtKt.res2String(R.string.ani_workouts_class_run_walk_sprints);
            }
            break;
            case 179: {
                workoutsType = StringExtKt.res2String(R.string.ani_workouts_class_run_walk_run_variable);
            }
            break;
            // Code 180 is the last cycling key. Its matching image is cell_180 in
            // getSportImageWithType.
            case 180: {
                workoutsType = StringExtKt.res2String(R.string.ani_workouts_class_cycling_course);
            }
            break;
            // Start of the second chess run, 181 through 185. These five codes come after the
            // cycling code at 180.
            case 181: {
                workoutsType = StringExtKt.res2String(R.string.ani_workouts_class_chess_army);
            }
            break;
            case 182: {
                workoutsType = StringExtKt.res2String(R.string.ani_workouts_class_chess_mahjong);
            }
            break;
            case 183: {
                workoutsType = StringExtKt.res2String(R.string.ani_workouts_class_chess_poker);
            }
            break;
            case 184: {
                workoutsType = StringExtKt.res2String(R.string.ani_workouts_class_chess_backgammon);
            }
            break;
            case 185: {
                workoutsType = StringExtKt.res2String(R.string.ani_workouts_class_chess_chinese);
            }
            break;
            // Codes 186 to 188 close the table with others_ keys. 188 is the highest code that has
            // its own case here, and the image method also stops at 188.
            case 186: {
                workoutsType = StringExtKt.res2String(R.string.ani_workouts_class_others_jump_high);
            }
            break;
            case 187: {
                workoutsType = StringExtKt.res2String(R.string.ani_workouts_class_others_jump_long);
            }
            break;
            // The top code. Any new code above 188 needs a case here and a matching case in
            // getSportImageWithType. Without both, it gets the fallback label here and the
            // fallback image there.
            case 188: {
                workoutsType = StringExtKt.res2String(R.string.ani_workouts_class_others_gyro);
            }
            break;
            // Reached for every value without a case: 0, negative numbers and anything from 189
            // up. For example, -3 and 189 both return the run_walk_run_outdoor label, the same as
            // code 1. No error is raised and no log is written.
            default: {
                workoutsType = StringExtKt.res2String(R.string.ani_workouts_class_run_walk_run_outdoor);
            }
            break;
        }
        // Always non-empty on the Java side, in the sense that the variable was assigned on every
        // branch. Whatever StringExtKt.res2String returned for that resource is passed straight
        // back.
        return workoutsType;
    }

    /**
     * Uses its own 0-based numbering, unrelated to the workout codes above. Here 0 is running, 1
     * walking, 2 cycling and 3 hiking, while code 1 in getWorkoutsTypeDes maps to a different
     * resource. Values outside 0–3 do not fall back to a resource label. They get a fixed literal
     * text with the number appended.
     */
    public final String getPhoneGPSSportTypeName(int typeTemp){
        // Left unassigned so that every branch, default included, must set it before the return.
        // This is checked at compile time by the definite-assignment rule.
        String result;
        switch (typeTemp){
            // The numbering starts at 0 here, unlike getWorkoutsTypeDes, where 0 only reaches the
            // default.
            case 0:
                result= StringExtKt.res2String(R.string.ai_motion_running);
                break;
            case 1:
                result= StringExtKt.res2String(R.string.ai_motion_walking);
                break;
            case 2:
                result= StringExtKt.res2String(R.string.ai_motion_cycling);
                break;
            // Uses the ai_hiking key, which has no motion_ segment, unlike the keys for 0 to 2.
            // The key is used exactly as named.
            case 3:
                result= StringExtKt.res2String(R.string.ai_hiking);
                break;
            // Covers negative values and anything above 3. No resource lookup happens on this
            // path.
            default:
                // Java string concatenation turns the int into its decimal text. For example, 7
                // gives the literal prefix followed by "7", and -1 gives the prefix followed by
                // "-1". The prefix is hard-coded text, not a string resource, so it does not
                // change with resource configuration.
                result = "运动类型"+typeTemp;
                break;
        }
        // On the default path this is a fresh concatenated string. On the other paths it is
        // whatever StringExtKt.res2String returned.
        return result;
    }


    /**
     * Shares the 0–3 numbering of getPhoneGPSSportTypeName. The drawable suffixes do not follow
     * the code: 0→001, 1→002, 2→004, 3→003. For example, cycling (2 in the name method) shows
     * app_sport_history_cell_004, and hiking (3) shows cell_003. Any other value, including
     * negatives and 4, shows cell_001, the same image as code 0.
     */
    public final int getAppGPSSportTypeImg(int gpsSportType){
        int imgId;
        // The cases match by value, so the order 1, 2, 3, 0 in the source changes nothing.
        switch (gpsSportType){
            // Code 1 (walking in getPhoneGPSSportTypeName) maps to cell_002.
            case 1:
                imgId=R.drawable.app_sport_history_cell_002;
                break;
            // Suffix 004 for code 2 and 003 for code 3 are crossed relative to the codes. Swapping
            // them would change which picture cycling and hiking show.
            case 2:
                imgId=R.drawable.app_sport_history_cell_004;
                break;
            case 3:
                imgId=R.drawable.app_sport_history_cell_003;
                break;
            // Case 0 is stacked on the default label, so 0 and every unmatched value run the same
            // assignment. A default label may sit anywhere in a switch; it is still only taken
            // when no case matches.
            case 0:
            default:
                imgId=R.drawable.app_sport_history_cell_001;
                break;
        }
        // Always a drawable id from the four history-cell images above. The method never returns 0
        // or any sentinel value.
        return imgId;
    }

    /**
     * Image counterpart to getWorkoutsTypeDes, using the same codes. Codes 2 through 188 map to
     * device_sport_history_cell_NNN, where NNN is the code padded to three digits. Codes 0 and 1
     * both give cell_001. For example, 7 gives cell_007, 45 gives cell_045 and 188 gives cell_188.
     * Negatives and values from 189 up take the default.
     */
    public final int getSportImageWithType(int type) {
        // Left unassigned so that the compiler requires each branch, including default, to set it
        // before the return.
        int deviceSportHistoryCellImgId;
        switch (type) {

            // This label has no statements, so code 0 falls through into the case 1 block and gets
            // cell_001. In the label method, 0 gets the run_walk_run_outdoor label through the
            // default, and 1 gets the same label through its own case.
            case 0:
            case 1: {
                deviceSportHistoryCellImgId = R.drawable.device_sport_history_cell_001;
            }
            break;
            // Every case body is braced and ends with a break after the brace. Removing a break
            // lets control fall into the next case, which overwrites the id. Code 2 would then end
            // up with cell_003.
            case 2: {
                deviceSportHistoryCellImgId = R.drawable.device_sport_history_cell_002;
            }
            break;
            case 3: {
                deviceSportHistoryCellImgId = R.drawable.device_sport_history_cell_003;
            }
            break;
            case 4: {
                deviceSportHistoryCellImgId = R.drawable.device_sport_history_cell_004;
            }
            break;
            case 5: {
                deviceSportHistoryCellImgId = R.drawable.device_sport_history_cell_005;
            }
            break;
            case 6: {
                deviceSportHistoryCellImgId = R.drawable.device_sport_history_cell_006;
            }
            break;
            case 7: {
                deviceSportHistoryCellImgId = R.drawable.device_sport_history_cell_007;
            }
            break;
            case 8: {
                deviceSportHistoryCellImgId = R.drawable.device_sport_history_cell_008;
            }
            break;
            case 9: {
                deviceSportHistoryCellImgId = R.drawable.device_sport_history_cell_009;
            }
            break;
            // The padding in the drawable name is just part of the resource name. Code 10 maps to
            // cell_010, code 9 to cell_009, and code 100 to cell_100 with no extra digit.
            case 10: {
                deviceSportHistoryCellImgId = R.drawable.device_sport_history_cell_010;
            }
            break;
            case 11: {
                deviceSportHistoryCellImgId = R.drawable.device_sport_history_cell_011;
            }
            break;
            case 12: {
                deviceSportHistoryCellImgId = R.drawable.device_sport_history_cell_012;
            }
            break;
            case 13: {
                deviceSportHistoryCellImgId = R.drawable.device_sport_history_cell_013;
            }
            break;
            case 14: {
                deviceSportHistoryCellImgId = R.drawable.device_sport_history_cell_014;
            }
            break;
            case 15: {
                deviceSportHistoryCellImgId = R.drawable.device_sport_history_cell_015;
            }
            break;
            case 16: {
                deviceSportHistoryCellImgId = R.drawable.device_sport_history_cell_016;
            }
            break;
            case 17: {
                deviceSportHistoryCellImgId = R.drawable.device_sport_history_cell_017;
            }
            break;
            case 18: {
                deviceSportHistoryCellImgId = R.drawable.device_sport_history_cell_018;
            }
            break;
            case 19: {
                deviceSportHistoryCellImgId = R.drawable.device_sport_history_cell_019;
            }
            break;
            case 20: {
                deviceSportHistoryCellImgId = R.drawable.device_sport_history_cell_020;
            }
            break;
            case 21: {
                deviceSportHistoryCellImgId = R.drawable.device_sport_history_cell_021;
            }
            break;
            case 22: {
                deviceSportHistoryCellImgId = R.drawable.device_sport_history_cell_022;
            }
            break;
            case 23: {
                deviceSportHistoryCellImgId = R.drawable.device_sport_history_cell_023;
            }
            break;
            case 24: {
                deviceSportHistoryCellImgId = R.drawable.device_sport_history_cell_024;
            }
            break;
            case 25: {
                deviceSportHistoryCellImgId = R.drawable.device_sport_history_cell_025;
            }
            break;
            case 26: {
                deviceSportHistoryCellImgId = R.drawable.device_sport_history_cell_026;
            }
            break;
            case 27: {
                deviceSportHistoryCellImgId = R.drawable.device_sport_history_cell_027;
            }
            break;
            case 28: {
                deviceSportHistoryCellImgId = R.drawable.device_sport_history_cell_028;
            }
            break;
            case 29: {
                deviceSportHistoryCellImgId = R.drawable.device_sport_history_cell_029;
            }
            break;
            case 30: {
                deviceSportHistoryCellImgId = R.drawable.device_sport_history_cell_030;
            }
            break;
            case 31: {
                deviceSportHistoryCellImgId = R.drawable.device_sport_history_cell_031;
            }
            break;
            case 32: {
                deviceSportHistoryCellImgId = R.drawable.device_sport_history_cell_032;
            }
            break;
            case 33: {
                deviceSportHistoryCellImgId = R.drawable.device_sport_history_cell_033;
            }
            break;
            case 34: {
                deviceSportHistoryCellImgId = R.drawable.device_sport_history_cell_034;
            }
            break;
            case 35: {
                deviceSportHistoryCellImgId = R.drawable.device_sport_history_cell_035;
            }
            break;
            case 36: {
                deviceSportHistoryCellImgId = R.drawable.device_sport_history_cell_036;
            }
            break;
            case 37: {
                deviceSportHistoryCellImgId = R.drawable.device_sport_history_cell_037;
            }
            break;
            case 38: {
                deviceSportHistoryCellImgId = R.drawable.device_sport_history_cell_038;
            }
            break;
            case 39: {
                deviceSportHistoryCellImgId = R.drawable.device_sport_history_cell_039;
            }
            break;
            case 40: {
                deviceSportHistoryCellImgId = R.drawable.device_sport_history_cell_040;
            }
            break;
            case 41: {
                deviceSportHistoryCellImgId = R.drawable.device_sport_history_cell_041;
            }
            break;
            case 42: {
                deviceSportHistoryCellImgId = R.drawable.device_sport_history_cell_042;
            }
            break;
            case 43: {
                deviceSportHistoryCellImgId = R.drawable.device_sport_history_cell_043;
            }
            break;
            case 44: {
                deviceSportHistoryCellImgId = R.drawable.device_sport_history_cell_044;
            }
            break;
            case 45: {
                deviceSportHistoryCellImgId = R.drawable.device_sport_history_cell_045;
            }
            break;
            case 46: {
                deviceSportHistoryCellImgId = R.drawable.device_sport_history_cell_046;
            }
            break;
            case 47: {
                deviceSportHistoryCellImgId = R.drawable.device_sport_history_cell_047;
            }
            break;
            case 48: {
                deviceSportHistoryCellImgId = R.drawable.device_sport_history_cell_048;
            }
            break;
            case 49: {
                deviceSportHistoryCellImgId = R.drawable.device_sport_history_cell_049;
            }
            break;
            case 50: {
                deviceSportHistoryCellImgId = R.drawable.device_sport_history_cell_050;
            }
            break;
            case 51: {
                deviceSportHistoryCellImgId = R.drawable.device_sport_history_cell_051;
            }
            break;
            case 52: {
                deviceSportHistoryCellImgId = R.drawable.device_sport_history_cell_052;
            }
            break;
            case 53: {
                deviceSportHistoryCellImgId = R.drawable.device_sport_history_cell_053;
            }
            break;
            case 54: {
                deviceSportHistoryCellImgId = R.drawable.device_sport_history_cell_054;
            }
            break;
            case 55: {
                deviceSportHistoryCellImgId = R.drawable.device_sport_history_cell_055;
            }
            break;
            case 56: {
                deviceSportHistoryCellImgId = R.drawable.device_sport_history_cell_056;
            }
            break;
            case 57: {
                deviceSportHistoryCellImgId = R.drawable.device_sport_history_cell_057;
            }
            break;
            case 58: {
                deviceSportHistoryCellImgId = R.drawable.device_sport_history_cell_058;
            }
            break;
            case 59: {
                deviceSportHistoryCellImgId = R.drawable.device_sport_history_cell_059;
            }
            break;
            // Code 60, ice hockey in the label table, maps to cell_060. Label and image stay
            // aligned because both tables use the same literal code, not a shared array index.
            case 60: {
                deviceSportHistoryCellImgId = R.drawable.device_sport_history_cell_060;
            }
            break;
            case 61: {
                deviceSportHistoryCellImgId = R.drawable.device_sport_history_cell_061;
            }
            break;
            case 62: {
                deviceSportHistoryCellImgId = R.drawable.device_sport_history_cell_062;
            }
            break;
            case 63: {
                deviceSportHistoryCellImgId = R.drawable.device_sport_history_cell_063;
            }
            break;
            case 64: {
                deviceSportHistoryCellImgId = R.drawable.device_sport_history_cell_064;
            }
            break;
            case 65: {
                deviceSportHistoryCellImgId = R.drawable.device_sport_history_cell_065;
            }
            break;
            case 66: {
                deviceSportHistoryCellImgId = R.drawable.device_sport_history_cell_066;
            }
            break;
            case 67: {
                deviceSportHistoryCellImgId = R.drawable.device_sport_history_cell_067;
            }
            break;
            case 68: {
                deviceSportHistoryCellImgId = R.drawable.device_sport_history_cell_068;
            }
            break;
            case 69: {
                deviceSportHistoryCellImgId = R.drawable.device_sport_history_cell_069;
            }
            break;
            case 70: {
                deviceSportHistoryCellImgId = R.drawable.device_sport_history_cell_070;
            }
            break;
            case 71: {
                deviceSportHistoryCellImgId = R.drawable.device_sport_history_cell_071;
            }
            break;
            case 72: {
                deviceSportHistoryCellImgId = R.drawable.device_sport_history_cell_072;
            }
            break;
            case 73: {
                deviceSportHistoryCellImgId = R.drawable.device_sport_history_cell_073;
            }
            break;
            case 74: {
                deviceSportHistoryCellImgId = R.drawable.device_sport_history_cell_074;
            }
            break;
            case 75: {
                deviceSportHistoryCellImgId = R.drawable.device_sport_history_cell_075;
            }
            break;
            case 76: {
                deviceSportHistoryCellImgId = R.drawable.device_sport_history_cell_076;
            }
            break;
            case 77: {
                deviceSportHistoryCellImgId = R.drawable.device_sport_history_cell_077;
            }
            break;
            case 78: {
                deviceSportHistoryCellImgId = R.drawable.device_sport_history_cell_078;
            }
            break;
            case 79: {
                deviceSportHistoryCellImgId = R.drawable.device_sport_history_cell_079;
            }
            break;
            case 80: {
                deviceSportHistoryCellImgId = R.drawable.device_sport_history_cell_080;
            }
            break;
            case 81: {
                deviceSportHistoryCellImgId = R.drawable.device_sport_history_cell_081;
            }
            break;
            case 82: {
                deviceSportHistoryCellImgId = R.drawable.device_sport_history_cell_082;
            }
            break;
            case 83: {
                deviceSportHistoryCellImgId = R.drawable.device_sport_history_cell_083;
            }
            break;
            case 84: {
                deviceSportHistoryCellImgId = R.drawable.device_sport_history_cell_084;
            }
            break;
            case 85: {
                deviceSportHistoryCellImgId = R.drawable.device_sport_history_cell_085;
            }
            break;
            case 86: {
                deviceSportHistoryCellImgId = R.drawable.device_sport_history_cell_086;
            }
            break;
            case 87: {
                deviceSportHistoryCellImgId = R.drawable.device_sport_history_cell_087;
            }
            break;
            case 88: {
                deviceSportHistoryCellImgId = R.drawable.device_sport_history_cell_088;
            }
            break;
            case 89: {
                deviceSportHistoryCellImgId = R.drawable.device_sport_history_cell_089;
            }
            break;
            case 90: {
                deviceSportHistoryCellImgId = R.drawable.device_sport_history_cell_090;
            }
            break;
            case 91: {
                deviceSportHistoryCellImgId = R.drawable.device_sport_history_cell_091;
            }
            break;
            case 92: {
                deviceSportHistoryCellImgId = R.drawable.device_sport_history_cell_092;
            }
            break;
            case 93: {
                deviceSportHistoryCellImgId = R.drawable.device_sport_history_cell_093;
            }
            break;
            case 94: {
                deviceSportHistoryCellImgId = R.drawable.device_sport_history_cell_094;
            }
            break;
            case 95: {
                deviceSportHistoryCellImgId = R.drawable.device_sport_history_cell_095;
            }
            break;
            case 96: {
                deviceSportHistoryCellImgId = R.drawable.device_sport_history_cell_096;
            }
            break;
            case 97: {
                deviceSportHistoryCellImgId = R.drawable.device_sport_history_cell_097;
            }
            break;
            case 98: {
                deviceSportHistoryCellImgId = R.drawable.device_sport_history_cell_098;
            }
            break;
            case 99: {
                deviceSportHistoryCellImgId = R.drawable.device_sport_history_cell_099;
            }
            break;
            // From 100 up the three-digit names need no leading zero. This case gives cell_100,
            // matching label code 100 (dance_hiphop).
            case 100: {
                deviceSportHistoryCellImgId = R.drawable.device_sport_history_cell_100;
            }
            break;
            case 101: {
                deviceSportHistoryCellImgId = R.drawable.device_sport_history_cell_101;
            }
            break;
            case 102: {
                deviceSportHistoryCellImgId = R.drawable.device_sport_history_cell_102;
            }
            break;
            case 103: {
                deviceSportHistoryCellImgId = R.drawable.device_sport_history_cell_103;
            }
            break;
            case 104: {
                deviceSportHistoryCellImgId = R.drawable.device_sport_history_cell_104;
            }
            break;
            case 105: {
                deviceSportHistoryCellImgId = R.drawable.device_sport_history_cell_105;
            }
            break;
            case 106: {
                deviceSportHistoryCellImgId = R.drawable.device_sport_history_cell_106;
            }
            break;
            case 107: {
                deviceSportHistoryCellImgId = R.drawable.device_sport_history_cell_107;
            }
            break;
            case 108: {
                deviceSportHistoryCellImgId = R.drawable.device_sport_history_cell_108;
            }
            break;
            case 109: {
                deviceSportHistoryCellImgId = R.drawable.device_sport_history_cell_109;
            }
            break;
            case 110: {
                deviceSportHistoryCellImgId = R.drawable.device_sport_history_cell_110;
            }
            break;
            case 111: {
                deviceSportHistoryCellImgId = R.drawable.device_sport_history_cell_111;
            }
            break;
            case 112: {
                deviceSportHistoryCellImgId = R.drawable.device_sport_history_cell_112;
            }
            break;
            case 113: {
                deviceSportHistoryCellImgId = R.drawable.device_sport_history_cell_113;
            }
            break;
            case 114: {
                deviceSportHistoryCellImgId = R.drawable.device_sport_history_cell_114;
            }
            break;
            case 115: {
                deviceSportHistoryCellImgId = R.drawable.device_sport_history_cell_115;
            }
            break;
            case 116: {
                deviceSportHistoryCellImgId = R.drawable.device_sport_history_cell_116;
            }
            break;
            case 117: {
                deviceSportHistoryCellImgId = R.drawable.device_sport_history_cell_117;
            }
            break;
            case 118: {
                deviceSportHistoryCellImgId = R.drawable.device_sport_history_cell_118;
            }
            break;
            case 119: {
                deviceSportHistoryCellImgId = R.drawable.device_sport_history_cell_119;
            }
            break;
            case 120: {
                deviceSportHistoryCellImgId = R.drawable.device_sport_history_cell_120;
            }
            break;
            case 121: {
                deviceSportHistoryCellImgId = R.drawable.device_sport_history_cell_121;
            }
            break;
            case 122: {
                deviceSportHistoryCellImgId = R.drawable.device_sport_history_cell_122;
            }
            break;
            case 123: {
                deviceSportHistoryCellImgId = R.drawable.device_sport_history_cell_123;
            }
            break;
            case 124: {
                deviceSportHistoryCellImgId = R.drawable.device_sport_history_cell_124;
            }
            break;
            case 125: {
                deviceSportHistoryCellImgId = R.drawable.device_sport_history_cell_125;
            }
            break;
            case 126: {
                deviceSportHistoryCellImgId = R.drawable.device_sport_history_cell_126;
            }
            break;
            case 127: {
                deviceSportHistoryCellImgId = R.drawable.device_sport_history_cell_127;
            }
            break;
            case 128: {
                deviceSportHistoryCellImgId = R.drawable.device_sport_history_cell_128;
            }
            break;
            case 129: {
                deviceSportHistoryCellImgId = R.drawable.device_sport_history_cell_129;
            }
            break;
            case 130: {
                deviceSportHistoryCellImgId = R.drawable.device_sport_history_cell_130;
            }
            break;
            case 131: {
                deviceSportHistoryCellImgId = R.drawable.device_sport_history_cell_131;
            }
            break;
            case 132: {
                deviceSportHistoryCellImgId = R.drawable.device_sport_history_cell_132;
            }
            break;
            case 133: {
                deviceSportHistoryCellImgId = R.drawable.device_sport_history_cell_133;
            }
            break;
            case 134: {
                deviceSportHistoryCellImgId = R.drawable.device_sport_history_cell_134;
            }
            break;
            case 135: {
                deviceSportHistoryCellImgId = R.drawable.device_sport_history_cell_135;
            }
            break;
            case 136: {
                deviceSportHistoryCellImgId = R.drawable.device_sport_history_cell_136;
            }
            break;
            case 137: {
                deviceSportHistoryCellImgId = R.drawable.device_sport_history_cell_137;
            }
            break;
            // Code 138 maps to cell_138, keeping the image in step with the water_surf_paddle
            // label at the same code in getWorkoutsTypeDes.
            case 138: {
                deviceSportHistoryCellImgId = R.drawable.device_sport_history_cell_138;
            }
            break;
            case 139: {
                deviceSportHistoryCellImgId = R.drawable.device_sport_history_cell_139;
            }
            break;
            case 140: {
                deviceSportHistoryCellImgId = R.drawable.device_sport_history_cell_140;
            }
            break;
            case 141: {
                deviceSportHistoryCellImgId = R.drawable.device_sport_history_cell_141;
            }
            break;
            case 142: {
                deviceSportHistoryCellImgId = R.drawable.device_sport_history_cell_142;
            }
            break;
            case 143: {
                deviceSportHistoryCellImgId = R.drawable.device_sport_history_cell_143;
            }
            break;
            case 144: {
                deviceSportHistoryCellImgId = R.drawable.device_sport_history_cell_144;
            }
            break;
            case 145: {
                deviceSportHistoryCellImgId = R.drawable.device_sport_history_cell_145;
            }
            break;
            case 146: {
                deviceSportHistoryCellImgId = R.drawable.device_sport_history_cell_146;
            }
            break;
            case 147: {
                deviceSportHistoryCellImgId = R.drawable.device_sport_history_cell_147;
            }
            break;
            case 148: {
                deviceSportHistoryCellImgId = R.drawable.device_sport_history_cell_148;
            }
            break;
            case 149: {
                deviceSportHistoryCellImgId = R.drawable.device_sport_history_cell_149;
            }
            break;
            case 150: {
                deviceSportHistoryCellImgId = R.drawable.device_sport_history_cell_150;
            }
            break;
            case 151: {
                deviceSportHistoryCellImgId = R.drawable.device_sport_history_cell_151;
            }
            break;
            case 152: {
                deviceSportHistoryCellImgId = R.drawable.device_sport_history_cell_152;
            }
            break;
            case 153: {
                deviceSportHistoryCellImgId = R.drawable.device_sport_history_cell_153;
            }
            break;
            case 154: {
                deviceSportHistoryCellImgId = R.drawable.device_sport_history_cell_154;
            }
            break;
            case 155: {
                deviceSportHistoryCellImgId = R.drawable.device_sport_history_cell_155;
            }
            break;
            case 156: {
                deviceSportHistoryCellImgId = R.drawable.device_sport_history_cell_156;
            }
            break;
            case 157: {
                deviceSportHistoryCellImgId = R.drawable.device_sport_history_cell_157;
            }
            break;
            case 158: {
                deviceSportHistoryCellImgId = R.drawable.device_sport_history_cell_158;
            }
            break;
            case 159: {
                deviceSportHistoryCellImgId = R.drawable.device_sport_history_cell_159;
            }
            break;
            case 160: {
                deviceSportHistoryCellImgId = R.drawable.device_sport_history_cell_160;
            }
            break;
            case 161: {
                deviceSportHistoryCellImgId = R.drawable.device_sport_history_cell_161;
            }
            break;
            case 162: {
                deviceSportHistoryCellImgId = R.drawable.device_sport_history_cell_162;
            }
            break;
            case 163: {
                deviceSportHistoryCellImgId = R.drawable.device_sport_history_cell_163;
            }
            break;
            case 164: {
                deviceSportHistoryCellImgId = R.drawable.device_sport_history_cell_164;
            }
            break;
            case 165: {
                deviceSportHistoryCellImgId = R.drawable.device_sport_history_cell_165;
            }
            break;
            case 166: {
                deviceSportHistoryCellImgId = R.drawable.device_sport_history_cell_166;
            }
            break;
            case 167: {
                deviceSportHistoryCellImgId = R.drawable.device_sport_history_cell_167;
            }
            break;
            case 168: {
                deviceSportHistoryCellImgId = R.drawable.device_sport_history_cell_168;
            }
            break;
            case 169: {
                deviceSportHistoryCellImgId = R.drawable.device_sport_history_cell_169;
            }
            break;
            case 170: {
                deviceSportHistoryCellImgId = R.drawable.device_sport_history_cell_170;
            }
            break;
            case 171: {
                deviceSportHistoryCellImgId = R.drawable.device_sport_history_cell_171;
            }
            break;
            case 172: {
                deviceSportHistoryCellImgId = R.drawable.device_sport_history_cell_172;
            }
            break;
            case 173: {
                deviceSportHistoryCellImgId = R.drawable.device_sport_history_cell_173;
            }
            break;
            case 174: {
                deviceSportHistoryCellImgId = R.drawable.device_sport_history_cell_174;
            }
            break;
            case 175: {
                deviceSportHistoryCellImgId = R.drawable.device_sport_history_cell_175;
            }
            break;
            case 176: {
                deviceSportHistoryCellImgId = R.drawable.device_sport_history_cell_176;
            }
            break;
            case 177: {
                deviceSportHistoryCellImgId = R.drawable.device_sport_history_cell_177;
            }
            break;
            case 178: {
                deviceSportHistoryCellImgId = R.drawable.device_sport_history_cell_178;
            }
            break;
            case 179: {
                deviceSportHistoryCellImgId = R.drawable.device_sport_history_cell_179;
            }
            break;
            case 180: {
                deviceSportHistoryCellImgId = R.drawable.device_sport_history_cell_180;
            }
            break;
            case 181: {
                deviceSportHistoryCellImgId = R.drawable.device_sport_history_cell_181;
            }
            break;
            case 182: {
                deviceSportHistoryCellImgId = R.drawable.device_sport_history_cell_182;
            }
            break;
            case 183: {
                deviceSportHistoryCellImgId = R.drawable.device_sport_history_cell_183;
            }
            break;
            case 184: {
                deviceSportHistoryCellImgId = R.drawable.device_sport_history_cell_184;
            }
            break;
            case 185: {
                deviceSportHistoryCellImgId = R.drawable.device_sport_history_cell_185;
            }
            break;
            case 186: {
                deviceSportHistoryCellImgId = R.drawable.device_sport_history_cell_186;
            }
            break;
            case 187: {
                deviceSportHistoryCellImgId = R.drawable.device_sport_history_cell_187;
            }
            break;
            // The last explicit case, matching the top of getWorkoutsTypeDes. A new code above 188
            // needs a new case here as well as in the label table.
            case 188: {
                deviceSportHistoryCellImgId = R.drawable.device_sport_history_cell_188;
            }
            break;
            // Reached for negatives and for 189 and above. It returns device_sport_history_cell_01
            // exactly as named. Only codes 0 and 1 return cell_001 in this method.
            default: {
                deviceSportHistoryCellImgId = R.drawable.device_sport_history_cell_01;
            }
            break;
        }
        // Always a drawable id chosen by the switch. The method never returns 0 or a computed
        // value, so callers can pass it straight to an image setter.
        return deviceSportHistoryCellImgId;
    }
}
