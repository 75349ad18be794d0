package app.checks;

import android.content.Context;

import app.zennovo.rasp.CheckOutcome;
import app.zennovo.rasp.CheckTask;
import app.zennovo.rasp.RaspVpnCheck;

/**
 * Task bodies of the checks that R8 merged into one class; {@link #kind} selects the body. Kind 4
 * is RaspVpnCheck's probe: the outcome passes when no VPN network is active. The other bodies are
 * not in the project.
 */
public final class FdProvider implements CheckTask {
   public final Object owner;
   public final Context context;
   public final int kind;

   public FdProvider(Object owner, Context context, int kind) {
      this.owner = owner;
      this.context = context;
      this.kind = kind;
   }

   @Override
   public CheckOutcome run() {
      switch (kind) {
         case 4:
            return new CheckOutcome(!((RaspVpnCheck) owner).isVpnActive(context), true, true);
         default:
            throw new IllegalArgumentException(String.valueOf(kind));
      }
   }
}
