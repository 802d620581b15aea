package io.nn.lpop;

/**
 * Query-only contract for a map from Key to int values, readable by key or by position index.
 */
public interface IntKeyMap {
    EntrySet getEntries();

    boolean contains(Key key);

    int indexOf(Key key);

    int size();

    @Override
    String toString();

    KeySet getKeys();

    int getValue(int index);

    Key getKey(int index);

    ValueSet getValues();

    @Override
    boolean equals(Object obj);

    @Override
    int hashCode();
}
