/*
 * Holds one day's numeric, text and time values together with a list of Hours entries and a list
 * of station names, with no persistence or logic of its own. Every field is private and reached
 * through a final getter and setter pair. The class itself is final, so it cannot be subclassed.
 * Setters store what they are given without checks or copies. Each timestamp is held twice, once
 * as text or a Date and once as a long, and nothing keeps the two in step.
 */
package com.evmero.zaltevia.modle;

import java.util.Date;
import java.util.List;

public final class Days {

    /**
     * Date is mutable and is stored and returned by reference, so changing the object returned by
     * getDatetime also changes this record.
     */
    private Date datetime;
    /**
     * Independent of datetime: setting one never updates the other, so a caller filling both must
     * keep them consistent.
     */
    private  long datetimeEpoch;
    private String description;
    private   double dew;
    private double  feelslike;
    private double  feelslikemax;
    private double  feelslikemin;
    private double  precip;
    private double  precipcover;
    private double pressure;
    private double  snow;
    private double snowdepth;
    /**
     * Numeric fields read 0.0 when never set, which cannot be told apart from a real zero value.
     */
    private double temp;
    private double  tempmax;
    private double  tempmin;
    private double  visibility;
    private double  moonphase;
    private double  uvindex;
    private double cloudcover;
    private String conditions;
    private String icon;
    private double precipprob;
    private double severerisk;
    private double humidity;
    private String source;
    /**
     * Sunrise and sunset each have a String form and an epoch form held independently, as with
     * datetime and datetimeEpoch.
     */
    private String sunrise;
    private long sunriseEpoch;
    private String sunset;
    private long sunsetEpoch;


    private double windgust;
    private double  windspeed;
    private  double    winddir;
    private  double  solarradiation;
    private  double  solarenergy;
    /**
     * Both lists may be null until set and are kept by reference, so edits made through the
     * getters change this record.
     */
    private List<String>  stations;
    private  List<Hours>  hours;

    /**
     * Marking the methods final adds nothing here, since a final class already cannot be extended
     * to override them.
     */
    public final double getCloudcover() {
        return cloudcover;
    }
    public final void setCloudcover(double cloudcover) {
        this.cloudcover = cloudcover;
    }

    public final String getConditions() {
        return conditions;
    }
    public final void setConditions(String conditions) {
        this.conditions = conditions;
    }

    public final Date getDatetime() {
        return datetime;
    }

    /**
     * Keeps the caller's Date object itself, so later changes the caller makes to it show up here.
     */
    public final void setDatetime(Date date) {
        this.datetime = date;
    }

    public  final  long getDatetimeEpoch() { return datetimeEpoch;}
    public  final  void setDatetimeEpoch( long epoch) {datetimeEpoch=epoch;   }

    public  final  double getDew() {return dew;}
    public  final  void setDew(double value){dew=value;}

    public final String getDescription() {
        return description;
    }

    public final void setDescription(String description) {
        this.description = description;
    }
    public final double getFeelslike() {
        return feelslike;
    }
    public final void setFeelslike(double feelslike) {
        this.feelslike = feelslike;
    }
    public final double getFeelslikemax() {
        return feelslikemax;
    }
    public final void setFeelslikemax(double feelslikemax) {this.feelslikemax = feelslikemax; }
    public final double getFeelslikemin() {
        return feelslikemin;
    }
    public final void setFeelslikemin(double feelslikemin) {
        this.feelslikemin = feelslikemin;
    }
    /**
     * Returns the stored list itself, or null if setHours was never called.
     */
    public final List<Hours>  getHours() {
        return hours;
    }
    /**
     * No copy is made, so later changes to the passed list show through getHours.
     */
    public final void setHours(List<Hours> hours) {
        this.hours = hours;
    }
    public final double getHumidity() {
        return humidity;
    }
    public final void setHumidity(double humidity) {
        this.humidity = humidity;
    }
    public final String getIcon() {
        return icon;
    }
    public final void setIcon(String icon) {
        this.icon = icon;
    }
    public final double getMoonphase() {
        return moonphase;
    }
    public final void setMoonphase(double moonphase) {
        this.moonphase = moonphase;
    }
    public final double getPrecip() {
        return precip;
    }

    public final void setPrecip(double value) {
       precip = value;
    }
    public final double getPrecipcover() {
        return precipcover;
    }

    public final void  setPrecipcover(double precipcover) {this.precipcover = precipcover;}
    public final double getPrecipprob() {return precipprob;}

    public final void setPrecipprob(double precipprob) {this.precipprob = precipprob;}
    public final double getPressure() {return pressure;}
    public final void setPressure(double pressure) {this.pressure = pressure;}
    public final double getSevererisk() {return severerisk;}
    public final void setSevererisk(double severerisk) {this.severerisk = severerisk;}

    public final double  getSnow(){return snow;}
    public final void setSnow(double snow){this.snow = snow;}

    public final double getSnowdepth(){ return  snowdepth;}

    public final void  setSnowdepth(double snowdepth){this.snowdepth=snowdepth;}

    public final double getSolarenergy(){return solarenergy;}

    public final void setSolarenergy(double solarenergy) {this.solarenergy = solarenergy;}

    public final double getSolarradiation(){ return  solarradiation;}

    /**
     * Takes any double without range checks, as do all setters in this class.
     */
    public final void setSolarradiation( double v){   solarradiation=v;}
    public final String getSource() {
        return source;
    }
    public final void setSource(String source) {
        this.source = source;
    }

    /**
     * Returns the list held by the record, not a snapshot.
     */
    public final List<String>  getStations() {  return  stations; }

    public final  void setStations(List<String> list) {  stations=list; }

    public final String getSunrise() {
        return sunrise;
    }

    public final void setSunrise(String sunrise) {
        this.sunrise = sunrise;
    }

    /**
     * Returns 0 when never set, like every long field here, and is not derived from the sunrise
     * string.
     */
    public final  long getSunriseEpoch() {
        return sunriseEpoch;
    }

    public final  void setSunriseEpoch(long epoch) {
        sunriseEpoch=epoch;
    }
    public final String getSunset() {
        return sunset;
    }
    public final void setSunset(String sunset) {
        this.sunset = sunset;
    }
    public final  long getSunsetEpoch() {
        return sunsetEpoch;
    }

    public final  void setSunsetEpoch(long epoch) {
        sunsetEpoch=epoch;
    }
    public final double getTemp() {return temp;}
    public final void setTemp(double temp) { this.temp = temp;  }
    public final double getTempmax() {return tempmax;}
    public final void setTempmax(double tempmax) { this.tempmax = tempmax; }
    public final double getTempmin() {return tempmin;   }
    public final void setTempmin(double tempmin) {this.tempmin = tempmin; }
    public final double getUvindex() {
        return uvindex;
    }
    public final void setUvindex(double uvindex) {this.uvindex = uvindex;    }
    public final double getVisibility() {
        return visibility;
    }

    public final void setVisibility(double visibility) { this.visibility = visibility;   }

    public final double  getWindgust() {return windgust;}

    public final void setWindgust( double v) {windgust = v;}

    public final double  getWinddir() {return winddir;}

    /**
     * The value is stored as given, with no wrapping into any range.
     */
    public final  void setWinddir( double v ) {winddir=v;}

    public final double  getWindspeed() {return windspeed;}

    public final  void setWindspeed( double v) {windspeed=v;}
}
