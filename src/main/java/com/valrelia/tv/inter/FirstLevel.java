/*
 * Parent node of a two-level tree, exposing an id, a name and a list of SecondLevel children.
 */
package com.valrelia.tv.inter;

import java.util.List;

public abstract class FirstLevel<T extends SecondLevel>{

    public abstract String getId();

    public abstract String getName();

    public abstract List<T> getChild();

}
