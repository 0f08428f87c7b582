/*
 * One shared instance, created eagerly, holds a mutable string value that starts empty and is
 * replaced through setValue.
 */
package unnamed;

public class ConfigHolder2 {

  public static final ConfigHolder2 instance = new ConfigHolder2();

  public String value = "";

  public static ConfigHolder2 getInstance() {
    return instance;
  }

  public void setValue(String value) {
    this.value = value;
  }

}
