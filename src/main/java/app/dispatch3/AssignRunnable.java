/*
 * Runnable that, when run, copies a value fixed at construction into the given ValueStore.Holder's
 * value field, overwriting it.
 */
package app.dispatch3;

public final class AssignRunnable implements Runnable {
   public final ValueStore.Holder holder;
   public final Object value;

   public AssignRunnable(ValueStore.Holder holder, Object value) {
      this.holder = holder;
      this.value = value;
   }

   @Override
   public final void run() {
      this.holder.value = this.value;
   }
}
