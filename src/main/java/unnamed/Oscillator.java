/*
 * Moves one value along a sine wave over time. Each tick saves the previous value and then
 * computes the new one from elapsed time, phase, period and amplitude.
 */
package unnamed;

public abstract class Oscillator extends Task {
   protected int[] amplitudes;
   protected int[] periods;
   protected int[] phases;

   public Oscillator(int amplitude, int period) {
      this(amplitude, period, 0, 0);
   }

   public Oscillator(int amplitude, int period, int phase, int initDelay) {
      // One slot each for the current and previous value, matching the single oscillation.
      this.frameIndexes = new int[1];
      this.tileIndexes = new int[1];
      this.initSingle(amplitude, period, phase, initDelay);
   }

   public void onTick(long totalElapsed) {
      for(int i = 0; i < this.frameIndexes.length; ++i) {
         // A zero period leaves the slot untouched and avoids dividing by zero.
         if (this.periods[i] != 0) {
            this.tileIndexes[i] = this.frameIndexes[i];
            // Keeps the low 20 bits of phase plus elapsed time, masked before scaling so the
            // product fits in an int. One period spans 1024 angle units; for example, period 1000
            // at 250 ms gives 256.
            int angle = ((this.phases[i] + (int)(totalElapsed - this.startTime)) & 1048575) * 2 * 512 / this.periods[i];
            // The expression (a*s*2 + 65536) >> 17 is a*s / 65536 rounded to the nearest integer.
            this.frameIndexes[i] = (int)(((long)this.amplitudes[i] * FixedMath.sin(angle) << 1) + 65536L >> 17);
         }
      }

   }

   private void initSingle(int amplitude, int period, int phase, int initDelay) {
      this.init(new int[]{amplitude}, new int[]{period}, new int[]{phase}, initDelay);
   }

   private void init(int[] amplitudes, int[] periods, int[] phases, int initDelay) {
      this.amplitudes = amplitudes;
      this.periods = periods;
      if (phases == null) {
         this.phases = new int[periods.length];
      } else {
         this.phases = phases;
      }

      // initDelay pushes the start time into the future.
      this.startTime = System.currentTimeMillis() + initDelay;
   }
}
