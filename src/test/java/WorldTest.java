import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Container;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * The world that World builds from stubs/world.pl. Needs a display (xvfb-run).
 */
class WorldTest
{
  World world;

  @BeforeEach
  void build()
  {
    world = new World("stubs/world.pl");
  }

  @AfterEach
  void close()
  {
    world.dispose();
  }

  static String icon(Cell cell)
  {
    return ((ImageIcon)cell.getIcon()).getDescription();
  }

  static boolean shows(Container container, String text)
  {
    for (Component c : container.getComponents())
      if (c instanceof JLabel && text.equals(((JLabel)c).getText()) || c instanceof Container && shows((Container)c, text))
        return true;
    return false;
  }

  @Test
  void showsTheWorldFromItsFacts()
  {
    assertTrue(icon(World.cell(2, 2)).endsWith("/forest.jpg"));
    assertTrue(icon(World.cell(1, 3)).endsWith("/water_0110.png"));
    assertTrue(icon(World.cell(2, 3)).endsWith("/water_1000.png"));
    assertTrue(icon(World.cell(3, 4)).endsWith("/castle_land.jpg"));
    assertTrue(SwingUtilities.isDescendingFrom(World.object("sword1"), World.cell(2, 1)));
    Agent bob = World.agent("bob");
    assertTrue(SwingUtilities.isDescendingFrom(bob, World.cell(1, 1)));
    assertTrue(SwingUtilities.isDescendingFrom(bob.getInfoPanel(), world.getContentPane()));
    assertTrue(shows(bob.getInfoPanel(), "10/10"));
    assertTrue(shows(World.agent("alice").getInfoPanel(), "8/12"));
  }
}
