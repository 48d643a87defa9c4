/*
 * Computes a start and end index around a position, and the caller's listener decides which end
 * indices exist.
 */
package com.tallevan.sehatkahani.utils;

public abstract class BoundsFinder {

    /**
     * Start is position minus count, floored at 0: position 10 with count 3 gives 7, and position
     * 2 with count 5 gives 0. End tries max+count and works downward, stopping at the first index
     * the listener rejects. With max 10 and count 3, a rejected 13 ends the loop at once and gives
     * 13, while 13, 12, 11 and 10 all accepted leave end at 10.
     */
    public static Bounds findBounds(
            int position,
            int max,
            int count,
            OutOfBoundListener listener) {

        if (listener == null) {
            throw new RuntimeException("OutOfBoundListener must be implemented");
        }

        // A negative position or max yields null, so callers must null-check the result; a null
        // listener throws before this check.
        if (position < 0 || max < 0) {
            return null;
        }

        int firstPosition = 0, lastPosition = 0;

        for (int i = count; i >= 0; i--) {
            firstPosition = position - i;
            if (firstPosition >= 0) { break; }
        }

        for (int i = count; i >= 0; i--) {
            lastPosition = max + i;
            if (!listener.isWithinBounds(lastPosition)) { break; }
        }

        return new Bounds(firstPosition, lastPosition);
    }

    public interface OutOfBoundListener {

        boolean isWithinBounds(int startingAt);
    }

    public static class Bounds {
        private int start;
        private int end;

        public Bounds(int start, int end) {
            this.start = start;
            this.end = end;
        }

        public int getStart() {
            return start;
        }

        public int getEnd() {
            return end;
        }

        /**
         * True when either edge differs; checkAgainst must not be null.
         */
        public boolean differsFrom(Bounds checkAgainst) {
            return (getStart() != checkAgainst.getStart())
                    || (getEnd() != checkAgainst.getEnd());
        }

        public void setEnd(int end) {
            this.end = end;
        }
    }
}
