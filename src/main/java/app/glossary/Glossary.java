/*
 * Base holder for glossary content (a title, group labels and nested item labels) with resource
 * helpers that read through the stored context, plus a debug string.
 */
package app.glossary;

import android.content.Context;

import java.util.Arrays;

public abstract class Glossary {
    public String head;
    public String[] groupStrings;
    public String[][] itemStrings;
    public Context context;

    /**
     * Throws NullPointerException if the subclass has not set context first.
     */
    public final String getString2(int id) {
        return this.context.getResources().getString(id);
    }

    public final String[] getStringArray2(int id) {
        return this.context.getResources().getStringArray(id);
    }

    @Override
    public final String toString() {
        return "AGlossary{"
                + "head=\'"
                + this.head
                + '\''
                + ", groupString="
                + Arrays.toString(this.groupStrings)
                + ", itemString="
                + Arrays.deepToString(this.itemStrings)
                + '}';
    }
}
