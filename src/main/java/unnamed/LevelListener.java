/*
 * Contract for an object that stores an integer level through a setter and reports it through a
 * getter.
 */
package unnamed;

public interface LevelListener {
    void setLevel(int level);

    int getLevel();
}
