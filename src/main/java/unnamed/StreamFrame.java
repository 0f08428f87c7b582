/*
 * Mutable holder for one frame's bytes, characters, size and format numbers, flags, owner, handler
 * and timing values. Its getters and setters read and write the public fields directly and check
 * nothing.
 */
package unnamed;

import java.util.ArrayList;

public class StreamFrame {
    /**
     * setData, setExtra and setChars store the caller's array itself, so later writes to that
     * array show through this frame.
     */
    public byte[] data;
    public char[] chars;

    /**
     * ready, dirty, chars, extra, totalSize and handler have setters but no getter, so they are
     * read through the fields.
     */
    public boolean ready;
    public boolean complete;

    public boolean visible;
    public boolean dirty = false;

    /**
     * length and offset are stored apart from data and are never compared with data.length here.
     */
    public int length;
    public int offset;
    public int channels;
    public int bitDepth;

    /**
     * getIndex returns -1 until setIndex is called; deadline and position start at 0.
     */
    public int index = -1;
    public int type;
    public int flags;

    public String name;
    public Owner owner;
    public long timestamp;
    public long deadline = 0;
    public CategoryRef handler;
    public long totalSize;
    public byte[] extra;
    public long position = 0;
    /**
     * items is a raw ArrayList, so setItems and getItems carry no element type and any objects can
     * be stored.
     */
    public ArrayList items;

    /**
     * Setters accept any value, including null or negative numbers, and store it unchanged.
     */
    public void setName(String name) {
        this.name = name;
    }

    public Owner getOwner() {
        return owner;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public int getOffset() {
        return offset;
    }

    public long getDeadline() {
        return deadline;
    }

    public int getIndex() {
        return index;
    }

    public ArrayList getItems() {
        return items;
    }

    public int getFlags() {
        return flags;
    }

    public String getName() {
        return name;
    }

    public int getType() {
        return type;
    }

    public byte[] getData() {
        return data;
    }

    public int getLength() {
        return length;
    }

    public int getChannels() {
        return channels;
    }

    public long getPosition() {
        return position;
    }

    public int getBitDepth() {
        return bitDepth;
    }

    public boolean isComplete() {
        return complete;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setOwner(Owner owner) {
        this.owner = owner;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }

    public void setDeadline(long deadline) {
        this.deadline = deadline;
    }

    public void setExtra(byte[] extra) {
        this.extra = extra;
    }

    public void setReady(boolean ready) {
        this.ready = ready;
    }

    public void setComplete(boolean complete) {
        this.complete = complete;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setItems(ArrayList items) {
        this.items = items;
    }

    public void setFlags(int flags) {
        this.flags = flags;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public void setData(byte[] data) {
        this.data = data;
    }

    public void setLength(int length) {
        this.length = length;
    }

    public void setTotalSize(long totalSize) {
        this.totalSize = totalSize;
    }

    public void setChars(char[] chars) {
        this.chars = chars;
    }

    public void setChannels(int channels) {
        this.channels = channels;
    }

    public void setPosition(long position) {
        this.position = position;
    }

    public void setBitDepth(int bitDepth) {
        this.bitDepth = bitDepth;
    }

    public void setDirty(boolean dirty) {
        this.dirty = dirty;
    }

    public void setHandler(CategoryRef handler) {
        this.handler = handler;
    }
}
