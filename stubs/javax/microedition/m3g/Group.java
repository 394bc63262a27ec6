/*
 * Stand-in for the Mobile 3D Graphics API (JSR 184), which no registry serves.
 * It holds only what the game calls and keeps the values it is given; it renders nothing 3D.
 */
package javax.microedition.m3g;

import java.util.Vector;

public class Group extends Node {
    private final Vector children = new Vector();

    /** A node has one parent: it must be removed from its old group first. */
    public void addChild(Node child) {
        // Cycles and World children are not checked here, though M3G rejects both.
        if (child.parent != null) {
            throw new IllegalArgumentException("node already has a parent");
        }
        child.parent = this;
        children.addElement(child);
    }

    public void removeChild(Node child) {
        if (children.removeElement(child)) {
            child.parent = null;
        }
    }

    public Object3D find(int userID) {
        Object3D found = super.find(userID);
        for (int i = 0; found == null && i < children.size(); i++) {
            found = ((Node) children.elementAt(i)).find(userID);
        }
        return found;
    }
}
