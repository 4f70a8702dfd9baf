import javax.swing.ImageIcon;
import javax.swing.JLabel;

/**
 * An object or building of a type, shown by its type's icon "<type>.png".
 */
public class Obj extends JLabel
{
  private String type;

  public Obj(String objType)
  {
    type = objType;
    // The icon file must be on the classpath; a missing one throws when the icon is built.
    setIcon(new ImageIcon(getClass().getClassLoader().getResource(type + ".png")));
  }

  public String getType()
  {
    return type;
  }
}
