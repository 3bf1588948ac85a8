/*
 * Mutable holder linking an id to an image resource id with an int type. Every field has a plain
 * getter and setter, and no value is checked, so null strings and any type number are stored as
 * given.
 */
package de.selbevia.broccoli.session;

public class ImageResourceRelation {
    private String id;
    private String imageResourceId;
    private int type;

    public ImageResourceRelation(String id, String imageResourceId, int type) {
        this.id = id;
        this.imageResourceId = imageResourceId;
        this.type = type;
    }

    public String getId() {
        return id;
    }

    public String getImageResourceId() {
        return imageResourceId;
    }

    public int getType() {
        return type;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setImageResourceId(String imageResourceId) {
        this.imageResourceId = imageResourceId;
    }

    public void setType(int type) {
        this.type = type;
    }
}
