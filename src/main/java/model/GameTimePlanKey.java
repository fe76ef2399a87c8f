/*
 * Two keys are equal when both title and plan match. The enabled field is left out of equals and
 * hashCode, so changing it never moves a key to another hash bucket.
 */
package model;

import com.evmero.zaltevia.modle.GameTimePlanningBean;

import java.util.Objects;

public final class GameTimePlanKey {

    public boolean enabled = false;

    public GameTimePlanningBean plan;

    public String title;

    @Override
    public final boolean equals(final Object o) {

        if (this == o) return true;

        if (o == null || getClass() != o.getClass()) return false;

        final GameTimePlanKey that = (GameTimePlanKey) o;

        return Objects.equals(title, that.title) &&
                Objects.equals(plan, that.plan);
    }

    @Override
    public final int hashCode() {

        return Objects.hash(title, plan);
    }
}
