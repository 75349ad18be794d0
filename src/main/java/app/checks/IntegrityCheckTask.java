/*
 * Runs a batch of device and app integrity probes through an IntegrityChecker2 and folds their
 * results into a CheckOutcome of three pass flags. The constructor fixes which batch runs: run
 * sends checkType 0 to runChecks and every other value to a single-probe path. Each probe yields a
 * 0/1 flag, and flags are ORed into groups. A group passes only when it ends at zero. Some probe
 * results are reported to the checker under keys built at runtime, and some flags pass through
 * spreadBits, x0.a and oddBits before their group is tested.
 */
package app.checks;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.security.BNatives;

import app.zennovo.rasp.g3;
import app.zennovo.rasp.CheckOutcome;
import app.zennovo.rasp.CheckTask;
import app.zennovo.rasp.IntegrityChecker2;
import app.zennovo.rasp.x0;
import app.zennovo.rasp.IntSum;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ThreadLocalRandom;

public final class IntegrityCheckTask implements CheckTask {
   /**
    * Every even bit position is set; it is the last argument each time x0.a is called.
    */
   private static final long EVEN_BITS = 0x5555555555555555L;

   /**
    * Read only by run: 0 selects runChecks, any other value selects the single-probe path.
    */
   public final int checkType;
   public final IntegrityChecker2 checker;
   public final Context context;

   public IntegrityCheckTask(IntegrityChecker2 checker, Context context, int checkType) {
      this.checkType = checkType;
      this.checker = checker;
      this.context = context;
   }

   // Places the bits of the low 32 bits of value on the even bit positions of a long.
   private static long spreadBits(long value) {
      long result = 0;
      for (int shift = 0; shift < 32; shift += 8) {
         // Per byte, the first multiply copies the byte into all eight byte lanes, the mask keeps
         // bit i in lane i, and the second multiply gathers those bits into the top, so >>>49 &
         // 0x5555 leaves them on even positions; shift*2 places each 16-bit chunk. Example: value
         // 3 (bits 0 and 1) gives 0b101 = 5.
         result |= (((value >>> shift & 0xffL) * 72340172838076673L & 0x8040201008040201L)
                 * 72624976668147841L >>> 49 & 0x5555L) << (shift * 2);
      }
      return result;
   }

   // Collects the bits on the odd bit positions of value back into an int.
   private static int oddBits(long value) {
      int result = 0;
      for (int shift = 0; shift < 64; shift += 16) {
         // Masking with 0xaaaa keeps the odd bits of one 16-bit chunk; the next three steps close
         // the gaps between them, so the chunk's eight odd bits become one byte placed at shift/2.
         // Example: 10 (bits 1 and 3) gives 3.
         long part = value >>> shift & 0xaaaaL;
         part = (part >>> 2 | part >>> 1) & 0x33333333L;
         part = (part >>> 2 | part) & 0xf0f0f0fL;
         part = (part >>> 4 | part) & 0xff00ffL;
         result |= (int) (part << (shift / 2));
      }
      return result;
   }

   private final CheckOutcome runChecks() {
      Context context = this.context;
      IntegrityChecker2 checker = this.checker;
      byte[] fingerprint = checker.F(context);
      byte[] expected = IntegrityChecker2.l;
      // == compares array references, not contents, so mismatch is 1 whenever the two arrays are
      // different objects.
      int mismatch = expected != fingerprint ? 1 : 0;

      // A fresh random pair is drawn for each probe, and the same low and high bytes go to both
      // the BNatives call and the g3 call.
      int seed = ThreadLocalRandom.current().nextInt();
      byte low = (byte) seed;
      byte high = (byte) (seed >>> 8);
      Boolean flagged = g3.a(BNatives.a.f(low, high), low, high, new ProbeDispatcher(checker, 9));
      int reported = 0;
      // A null result counts as not flagged.
      if (flagged != null && flagged) {
         byte[] name = {};
         byte[] encrypted = new byte[22];
         encrypted[0] = -64;
         encrypted[1] = -27;
         encrypted[2] = -28;
         encrypted[3] = -71;
         encrypted[4] = -36;
         encrypted[IntSum.sum4(0, -1, 537609737, -750771964) ^ 0xf34b6709] = 50;
         encrypted[6] = 13;
         encrypted[7] = 61;
         encrypted[8] = 4;
         encrypted[9] = -121;
         encrypted[10] = 122;
         encrypted[11] = -46;
         encrypted[12] = -45;
         encrypted[13] = -99;
         encrypted[14] = 15;
         encrypted[15] = -33;
         encrypted[16] = -68;
         encrypted[17] = -128;
         encrypted[18] = -8;
         encrypted[19] = -40;
         encrypted[20] = 1;
         encrypted[21] = -84;
         // The bytes produced by x become the report key, interned; reporting also sets reported,
         // which is ORed into firstGroup.
         IntegrityChecker2.x(name, encrypted);
         Charset charset = StandardCharsets.UTF_8;
         String key = new String(name, charset).intern();
         byte[] value = {};
         IntegrityChecker2.x(value, new byte[]{});
         checker.report(key, new String(value, charset).intern());
         reported = 1;
      }

      byte[] installer = checker.Q(context);
      byte[] known = IntegrityChecker2.k;
      // firstGroup gathers five 0/1 flags, and the outcome's first field passes only if every one
      // is 0.
      int firstGroup = mismatch | reported | (installer == known ? 1 : 0) | (checker.isBoardSuspicious() ? 1 : 0);
      firstGroup |= checker.isBootloaderSuspicious() ? 1 : 0;
      int knownMatch = checker.L() == known ? 1 : 0;

      byte[] signature;
      // From API 26 on, signature is the same reference as expected. Older releases read the app's
      // ApplicationInfo with meta-data and pass it through A and then E.
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
         signature = expected;
      } else {
         PackageManager manager = context.getPackageManager();
         ApplicationInfo info;
         try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
               info = manager.getApplicationInfo(context.getPackageName(), PackageManager.ApplicationInfoFlags.of(PackageManager.GET_META_DATA));
            } else {
               info = manager.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            }
         } catch (PackageManager.NameNotFoundException e) {
            // The lookup failure leaves run as an unchecked exception, and no outcome is returned.
            throw new RuntimeException(e);
         }
         signature = checker.E(IntegrityChecker2.A(info));
      }

      int signatureMatch = (signature == known ? 1 : 0) | knownMatch;
      long otherMatch = checker.N() == known ? 1 : 0;
      long spreadMatch = spreadBits(otherMatch);
      // spreadMatch goes in as its top 16 bits and its low 48 bits separately; oddBits then reads
      // the odd positions of the result as the starting secondGroup.
      long mixed = x0.a(spreadMatch & 0xffff000000000000L, spreadMatch & 0xffffffffffffL,
              spreadBits(signatureMatch), EVEN_BITS);
      int secondGroup = oddBits(mixed);

      seed = ThreadLocalRandom.current().nextInt();
      low = (byte) seed;
      high = (byte) (seed >>> 8);
      String detail = g3.f(BNatives.a.y(low, high), low, high, new ProbeDispatcher(checker, 7));
      // A null or empty string means no finding, so nothing is reported and the group is left
      // unchanged.
      if (detail != null && !detail.isEmpty()) {
         byte[] key = {};
         IntegrityChecker2.p(key, new byte[]{});
         checker.report(new String(key, StandardCharsets.UTF_8).intern(), detail);
         secondGroup |= 1;
      }
      secondGroup |= checker.checkRadioVersion() ? 1 : 0;

      seed = ThreadLocalRandom.current().nextInt();
      low = (byte) seed;
      high = (byte) (seed >>> 8);
      String extra = g3.f(BNatives.a.ab(low, high), low, high, new ProbeDispatcher(checker, 2));
      if (extra != null && !extra.isEmpty()) {
         byte[] key = {};
         byte[] encrypted = {-68, 57, -51, -80, 111, 77, 98, 118, 109, 45, 73, -85, -48, -20, 114, 67, -81,
                 -116, -78};
         IntegrityChecker2.v(key, encrypted);
         checker.report(new String(key, StandardCharsets.UTF_8).intern(), extra);
         secondGroup |= 1;
      }
      // The | on ints evaluates both sides, so checkBuildSerial and containsSuspiciousDirectory
      // are called even when secondGroup is already 1.
      secondGroup = (checker.checkBuildSerial() ? 1 : 0) | secondGroup | (checker.containsSuspiciousDirectory() ? 1 : 0);

      int thirdGroup = checker.checkDecodedMatch() ? 1 : 0;
      seed = ThreadLocalRandom.current().nextInt();
      low = (byte) seed;
      high = (byte) (seed >>> 8);
      int[] values = g3.e(BNatives.a.r(low, high), low, high, new ProbeDispatcher(checker, 1));
      if (values != null && values.length > 0) {
         // A non-empty array is handed to the checker before the group is flagged.
         checker.j(values);
         thirdGroup |= 1;
      }
      thirdGroup |= checker.checkExternalFiles(context) ? 1 : 0;
      // collectFindings is called last, after every probe has run; a true result fails the third
      // flag just as a nonzero thirdGroup does.
      boolean thirdClean = ((checker.collectFindings() ? 1 : 0) | thirdGroup) == 0;
      // Each field is true when its group is zero.
      return new CheckOutcome(firstGroup == 0, secondGroup == 0, thirdClean);
   }

   @Override
   public final CheckOutcome run() {
      switch (this.checkType) {
         case 0:
            return this.runChecks();
         default:
            // Here the second and third outcome fields are fixed at true, and only the first field
            // depends on this probe and on K.
            IntegrityChecker2 checker = this.checker;
            int seed = ThreadLocalRandom.current().nextInt();
            byte low = (byte) seed;
            byte high = (byte) (seed >>> 8);
            String value = g3.f(BNatives.a.o(low, high), low, high, new ProbeDispatcher(checker, 0));
            int reported = 0;
            if (value != null && !value.isEmpty()) {
               byte[] key = new byte[26];
               key[0] = -121;
               key[1] = -14;
               key[2] = 107;
               key[3] = 66;
               key[4] = -114;
               key[5] = -13;
               key[6] = -55;
               key[7] = -116;
               key[8] = 60;
               key[9] = 94;
               key[10] = 87;
               key[11] = -80;
               key[12] = 100;
               key[13] = -119;
               key[14] = 58;
               key[15] = 91;
               key[16] = -72;
               key[17] = -7;
               key[18] = 50;
               key[19] = -4;
               key[20] = 50;
               key[21] = -81;
               long spreadIndex = spreadBits(18879552);
               long mixedIndex = x0.a(spreadIndex & 0xffff000000000000L, spreadIndex & 0xffffffffffffL,
                       spreadBits(16), EVEN_BITS);
               key[0x5b016ef ^ 76546729 + oddBits(mixedIndex)] = -58;
               key[23] = -58;
               key[24] = 36;
               key[25] = 74;
               byte[] cipher = {88, -125, -68, -54, 116, -114, 73, -87, -110, 34, -83, 115, 91, 18, -34, -53, 57,
                       -107, -27, 50, -70, -52, 87, 91, 80, 57};
               IntegrityChecker2.s(key, cipher);
               Charset charset = StandardCharsets.UTF_8;
               checker.report(new String(key, charset).intern(), value);
               reported = 1;
            }
            // flag and reported go through the same spreadBits, x0.a and oddBits sequence as in
            // runChecks, and the first field passes only when that result is zero.
            long flag = checker.K(this.context) ? 1 : 0;
            long spreadFlag = spreadBits(flag);
            long mixed = x0.a(spreadFlag & 0xffff000000000000L, spreadFlag & 0xffffffffffffL,
                    spreadBits(reported), EVEN_BITS);
            return new CheckOutcome(oddBits(mixed) == 0, true, true);
      }
   }
}
