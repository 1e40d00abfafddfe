// Stand-in for the frame-rate debug overlay (jp.wasabeef.takt.Takt): keeps its settings and whether
// it plays; it draws nothing.
package jp.wasabeef.takt;

import android.app.Application;

public class Takt {

    private static Program program;

    public static Program stock(Application application) {
        program = new Program(application);
        return program;
    }

    public static void finish() {
        if (program != null) {
            program.playing = false;
            program = null;
        }
    }

    public static class Program {
        private final Application application;
        private Seat seat = Seat.TOP_RIGHT;
        private int interval = 250;
        private int color;
        private boolean playing;

        Program(Application application) {
            this.application = application;
        }

        public Program seat(Seat seat) {
            this.seat = seat;
            return this;
        }

        public Program interval(int interval) {
            this.interval = interval;
            return this;
        }

        public Program color(int color) {
            this.color = color;
            return this;
        }

        /**
         * Only sets a flag here; the Takt library instead starts measuring frames and shows the
         * frame-rate overlay.
         */
        public void play() {
            playing = true;
        }
    }
}
