/*
 * Abstract base that gives each subclass a fixed int id, set once at construction.
 */
package com.syvelia.conspiracy.app.data;

public abstract class ContenerItem
{
    private final int _id;

    ContenerItem(int id)
    {
        _id = id;
    }

    public int getId()
    {
        return _id;
    }
}
