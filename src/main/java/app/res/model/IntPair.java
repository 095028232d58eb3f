/*
 * Mutable pair of public ints, both 0 until assigned, compared by identity because equals is not
 * overridden.
 */
package app.res.model;

public class IntPair {
    public int first;
    public int second;

}
