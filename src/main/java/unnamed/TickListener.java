/*
 * Tick callback returning a next-tick time, which CarouselScreen sets 50 milliseconds ahead.
 */
package unnamed;

public interface TickListener {
   long getNextTickTime();
}
