package com.valrelia.tv.inter;

/**
 * Leaf node contract that exposes only an id and a name.
 */
public abstract class SecondLevel {

    public abstract String getId();

    public abstract String getName();
}
