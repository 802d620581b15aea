/*
 * Holds one Envelope and four Section values in public final fields, set once in the constructor
 * and read back through getters.
 */
package io.nn.lpop;

public class Bundle2 {

    public final Envelope head;

    public final Section body;

    public final Section tail;

    public final Section footer;

    public final Section meta;

    /**
     * Parameter order is head, body, tail, footer, meta; nulls are stored as given.
     */
    public Bundle2(Envelope head, Section body, Section tail, Section footer, Section meta) {
        this.head = head;
        this.body = body;
        this.tail = tail;
        this.footer = footer;
        this.meta = meta;
    }

    public Envelope getHead() {
        return head;
    }


    public Section getBody() {
        return body;
    }

    public Section getFooter() {
        return footer;
    }

    public Section getMeta() {
        return meta;
    }

    public Section getTail() {
        return tail;
    }
}
