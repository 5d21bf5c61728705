/*
 * Returns the shared Ref's current element on each call, cast to String, so changes made elsewhere
 * after construction are seen.
 */
package welsara;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Ref;

final class StringFieldSupplier extends Lambda implements Function0 {

   protected final Ref.ObjectRef state;

   @Override
   public final Object invoke() {
      return (String) this.state.element;
   }

   StringFieldSupplier(Ref.ObjectRef state) {
      super(0);
      this.state = state;
   }
}
