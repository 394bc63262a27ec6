/*
 * Stand-in for the Mobile 3D Graphics API (JSR 184), which no registry serves.
 * It holds only what the game calls and keeps the values it is given; it renders nothing 3D.
 */
package javax.microedition.m3g;

public abstract class Object3D {
    private int userID;

    public void setUserID(int userID) {
        this.userID = userID;
    }

    /** Itself when the ID matches; Group also searches its subtree. */
    public Object3D find(int userID) {
        return this.userID == userID ? this : null;
    }

    /** There are no animation tracks, so nothing moves. */
    public int animate(int time) {
        return Integer.MAX_VALUE;
    }
}
