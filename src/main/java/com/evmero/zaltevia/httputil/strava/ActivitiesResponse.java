package com.evmero.zaltevia.httputil.strava;

/**
 * Plain holder for one activity record, with fields named after the snake_case keys of the
 * activity JSON. Every field is public and also has a getter and setter, so it can be filled
 * either way. Numeric and boolean fields are primitives, so a key missing from the response leaves
 * 0 or false, which reads the same as a real zero.
 */
public class ActivitiesResponse {

	/**
	 * The unique identifier of the activity
	 */
	public long id;

	/**
	 * The identifier provided at upload time
	 */
	public String external_id;

	/**
	 * The identifier of the upload that resulted in this activity
	 */
	public long upload_id;

	/**
	 * Nested record holding only an id and a resource state; it has no fields for any other
	 * athlete keys.
	 */
	public Athlete athlete;
	/**
	 * The name of the activity
	 */
	public String name;

	/**
	 * The activity's distance
	 */
	public float distance;

	/**
	 * The activity's moving time
	 */
	public int moving_time;
	/**
	 * The activity's elapsed time
	 */
	public int elapsed_time;

	/**
	 * The activity's total elevation gain
	 */
	public float total_elevation_gain;

	/**
	 * The activity type
	 */
	public String type;

	/**
	 * The sport type the activity is categorized as
	 */
	public String sport_type;

	/**
	 * The time at which the activity was started
	 */
	public String start_date;

	/**
	 * The time at which the activity was started in the local timezone
	 */
	public String start_date_local;

	/**
	 * The timezone of the activity
	 */
	public String timezone;

	/**
	 * The activity's offset from UTC
	 */
	public int utc_offset;

	/**
	 * The number of achievements gained during this activity
	 */
	public int achievement_count;

	/**
	 * The number of kudos given for this activity
	 */
	public int kudos_count;

	/**
	 * The number of comments for this activity
	 */
	public int comment_count;

	/**
	 * The number of athletes taking part in a group activity
	 */
	public int athlete_count;

	/**
	 * The number of photos for this activity
	 */
	public int photo_count;

	/**
	 * This type is the nested Map class below, not java.util.Map. Importing java.util.Map in this
	 * file would clash with it, so any use of the collection here needs its full name.
	 */
	public Map map;

	/**
	 * Whether this activity was recorded on a training machine
	 */
	public boolean trainer;

	/**
	 * Whether this activity is a commute
	 */
	public boolean commute;

	/**
	 * Whether this activity was created manually
	 */
	public boolean manual;

	/**
	 * Whether this activity is flagged
	 */
	public boolean flagged;

	/**
	 * The id of the gear for the activity
	 */
	public String gear_id;

	public String from_accepted_tag;

	/**
	 * The activity's average speed
	 */
	public float average_speed;

	/**
	 * The activity's max speed
	 */
	public float max_speed;

	/**
	 * Whether the watts are from a power meter
	 */
	public boolean device_watts;

	/**
	 * Whether the activity has any heartrate data
	 */
	public boolean has_heartrate;

	/**
	 * The number of personal records achieved
	 */
	public int pr_count;

	/**
	 * The count of photos
	 */
	public int total_photo_count;

	/**
	 * Whether the logged-in athlete has kudoed this activity
	 */
	public boolean has_kudoed;
	/**
	 * Declared late but printed second in toString, right after id.
	 */
	public int resource_state;

	/**
	 * The description of the activity
	 */
	public String description;



	public float calories;


	/**
	 * Kept as a String and printed in quotes by toString, unlike the numeric fields.
	 */
	public String workout_type;

	@Override
	public String toString() {
		// String fields are wrapped in single quotes, so a null name prints as name='null', the
		// same as the text "null". Athlete and Map do not override toString, so they print as
		// class name and hash code, or as null. The order here differs from the field order:
		// resource_state comes second, and description and calories come last.
		return "ActivitiesResponse{" +
				"id=" + id +
				", resource_state=" + resource_state +
				", external_id=" + external_id +
				", upload_id=" + upload_id +
				", athlete=" + athlete +
				", name='" + name + '\'' +
				", distance=" + distance +
				", moving_time=" + moving_time +
				", elapsed_time=" + elapsed_time +
				", total_elevation_gain=" + total_elevation_gain +
				", type='" + type + '\'' +
				", sport_type='" + sport_type + '\'' +
				", start_date='" + start_date + '\'' +
				", start_date_local='" + start_date_local + '\'' +
				", timezone='" + timezone + '\'' +
				", utc_offset=" + utc_offset +
				", achievement_count=" + achievement_count +
				", kudos_count=" + kudos_count +
				", comment_count=" + comment_count +
				", athlete_count=" + athlete_count +
				", photo_count=" + photo_count +
				", map=" + map +
				", trainer=" + trainer +
				", commute=" + commute +
				", manual=" + manual +
				", flagged=" + flagged +
				", gear_id='" + gear_id + '\'' +
				", from_accepted_tag='" + from_accepted_tag + '\'' +
				", average_speed=" + average_speed +
				", max_speed=" + max_speed +
				", device_watts=" + device_watts +
				", has_heartrate=" + has_heartrate +
				", pr_count=" + pr_count +
				", total_photo_count=" + total_photo_count +
				", has_kudoed=" + has_kudoed +
				", workout_type='" + workout_type + '\'' +
				", description='" + description + '\'' +
				", calories=" + calories +
				'}';
	}

	/**
	 * The accessors below only read or write the public field, with no check, copy or conversion,
	 * so setting a field directly has the same effect.
	 */
	public int getAchievement_count() {
		return achievement_count;
	}

	public Athlete getAthlete() {
		return athlete;
	}

	public int getAthlete_count() {
		return athlete_count;
	}

	public float getAverage_speed() {
		return average_speed;
	}

	public float getCalories() {
		return calories;
	}

	public int getComment_count() {
		return comment_count;
	}

	public String getDescription() {
		return description;
	}

	public float getDistance() {
		return distance;
	}

	public int getElapsed_time() {
		return elapsed_time;
	}

	public String getExternal_id() {
		return external_id;
	}

	public String getFrom_accepted_tag() {
		return from_accepted_tag;
	}

	public String getGear_id() {
		return gear_id;
	}

	public long getId() {
		return id;
	}

	public int getKudos_count() {
		return kudos_count;
	}

	public Map getMap() {
		return map;
	}

	public float getMax_speed() {
		return max_speed;
	}

	public int getMoving_time() {
		return moving_time;
	}

	public String getName() {
		return name;
	}

	public int getPhoto_count() {
		return photo_count;
	}

	public int getPr_count() {
		return pr_count;
	}

	public int getResource_state() {
		return resource_state;
	}

	public String getSport_type() {
		return sport_type;
	}

	public String getStart_date() {
		return start_date;
	}

	public String getStart_date_local() {
		return start_date_local;
	}

	public String getTimezone() {
		return timezone;
	}

	public float getTotal_elevation_gain() {
		return total_elevation_gain;
	}

	public int getTotal_photo_count() {
		return total_photo_count;
	}

	public String getType() {
		return type;
	}

	public long getUpload_id() {
		return upload_id;
	}

	public int getUtc_offset() {
		return utc_offset;
	}

	public String getWorkout_type() {
		return workout_type;
	}

	/**
	 * Boolean fields use is-prefixed getters, following JavaBeans naming.
	 */
	public boolean isCommute() {
		return commute;
	}

	public boolean isDevice_watts() {
		return device_watts;
	}

	public boolean isFlagged() {
		return flagged;
	}

	public boolean isHas_heartrate() {
		return has_heartrate;
	}

	public boolean isHas_kudoed() {
		return has_kudoed;
	}

	public boolean isManual() {
		return manual;
	}

	public boolean isTrainer() {
		return trainer;
	}

	public void setAchievement_count(int achievement_count) {
		this.achievement_count = achievement_count;
	}

	public void setAthlete(Athlete athlete) {
		this.athlete = athlete;
	}

	public void setAthlete_count(int athlete_count) {
		this.athlete_count = athlete_count;
	}

	public void setAverage_speed(float average_speed) {
		this.average_speed = average_speed;
	}

	public void setCalories(float calories) {
		this.calories = calories;
	}

	public void setComment_count(int comment_count) {
		this.comment_count = comment_count;
	}

	public void setCommute(boolean commute) {
		this.commute = commute;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public void setDevice_watts(boolean device_watts) {
		this.device_watts = device_watts;
	}

	public void setDistance(float distance) {
		this.distance = distance;
	}

	public void setElapsed_time(int elapsed_time) {
		this.elapsed_time = elapsed_time;
	}

	public void setExternal_id(String external_id) {
		this.external_id = external_id;
	}

	public void setFlagged(boolean flagged) {
		this.flagged = flagged;
	}

	public void setFrom_accepted_tag(String from_accepted_tag) {
		this.from_accepted_tag = from_accepted_tag;
	}

	public void setGear_id(String gear_id) {
		this.gear_id = gear_id;
	}

	public void setHas_heartrate(boolean has_heartrate) {
		this.has_heartrate = has_heartrate;
	}

	public void setHas_kudoed(boolean has_kudoed) {
		this.has_kudoed = has_kudoed;
	}

	public void setId(long id) {
		this.id = id;
	}

	public void setKudos_count(int kudos_count) {
		this.kudos_count = kudos_count;
	}

	public void setManual(boolean manual) {
		this.manual = manual;
	}

	public void setMap(Map map) {
		this.map = map;
	}

	public void setMax_speed(float max_speed) {
		this.max_speed = max_speed;
	}

	public void setMoving_time(int moving_time) {
		this.moving_time = moving_time;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setPhoto_count(int photo_count) {
		this.photo_count = photo_count;
	}

	public void setPr_count(int pr_count) {
		this.pr_count = pr_count;
	}

	public void setResource_state(int resource_state) {
		this.resource_state = resource_state;
	}

	public void setSport_type(String sport_type) {
		this.sport_type = sport_type;
	}

	public void setStart_date(String start_date) {
		this.start_date = start_date;
	}

	public void setStart_date_local(String start_date_local) {
		this.start_date_local = start_date_local;
	}

	public void setTimezone(String timezone) {
		this.timezone = timezone;
	}

	public void setTotal_elevation_gain(float total_elevation_gain) {
		this.total_elevation_gain = total_elevation_gain;
	}

	public void setTotal_photo_count(int total_photo_count) {
		this.total_photo_count = total_photo_count;
	}

	public void setTrainer(boolean trainer) {
		this.trainer = trainer;
	}

	public void setType(String type) {
		this.type = type;
	}

	public void setUpload_id(long upload_id) {
		this.upload_id = upload_id;
	}

	public void setUtc_offset(int utc_offset) {
		this.utc_offset = utc_offset;
	}

	public void setWorkout_type(String workout_type) {
		this.workout_type = workout_type;
	}

	/**
	 * Static, so an instance can be created without an enclosing ActivitiesResponse.
	 */
	public static class Athlete{
	    public long id;
	    public int resource_state;
    }

	/**
	 * Shares its name with java.util.Map; see the map field above.
	 */
	public static class Map{
	    public String id;
	    /**
	     * Holds the route as an encoded polyline string; nothing in this class decodes it.
	     */
	    public String polyline;
	    public int resource_state;

    }
}
