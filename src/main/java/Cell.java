/*
 * Draws one map square as a borderless button whose icon is the land image, with a centre area for
 * agents and four edge strips for objects. Agent and Obj place themselves here through addAgent,
 * addObject and remove. For water, setLand asks Prolog through JPL for four values that make up
 * the name of the water image.
 */
import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.util.Hashtable;
import java.util.Random;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;

import jpl.Query;

public class Cell extends JButton {
  /**
   * Grid position, written into the Prolog goal by setLand.
   */
  private int row, column;
  private JLabel agArea = new JLabel();
  private JPanel objAreaN = new JPanel(), objAreaE = new JPanel(), objAreaS = new JPanel(), objAreaW = new JPanel();
  /**
   * Chooses the edge strip for each added object.
   */
  private Random rand = new Random();

  /**
   * Creates no agent or object areas; only the row and column constructor sets those up.
   */
  public Cell()
  {
    setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
    setLayout(new BorderLayout());
  }

  public Cell(int r, int c)
  {
    row = r;
    column = c;
    setOpaque(false);
    setLayout(new BorderLayout());
    add("Center", agArea);
    add("North", objAreaN);
    add("East", objAreaE);
    add("South", objAreaS);
    add("West", objAreaW);
    // Agents stack in one column; the north and south strips lay objects in a row, and the east
    // and west strips in a column.
    agArea.setLayout(new GridLayout(0, 1));
    objAreaN.setLayout(new GridLayout(1, 0));
    objAreaE.setLayout(new GridLayout(0 ,1));
    objAreaS.setLayout(new GridLayout(1, 0));
    objAreaW.setLayout(new GridLayout(0, 1));
    agArea.setOpaque(false);
    objAreaN.setOpaque(false);
    objAreaE.setOpaque(false);
    objAreaS.setOpaque(false);
    objAreaW.setOpaque(false);
    agArea.setPreferredSize(new Dimension(70, 70));
    objAreaN.setPreferredSize(new Dimension(13, 13));
    objAreaE.setPreferredSize(new Dimension(17, 17));
    objAreaS.setPreferredSize(new Dimension(13, 13));
    objAreaW.setPreferredSize(new Dimension(17, 17));
    setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
  }

  public void setRow(int r)
  {
    row = r;
  }

  public void setColumn(int c)
  {
    column = c;
  }

  public int getRow() { return row; }

  public int getColumn() { return column; }

  public void setLand(String land)
  {
    //Water cells take their icon from the neighbouring water; other lands use "<land>.jpg"
    if (land.equals("water"))
    {
      //JPL query for the water to the north, east, south and west of the cell;
      //the four answers make up the name of the image file
      String sqWaterNESW = "waterNESW([" + row + "," + column + "], N, E, S, W)";
      System.out.println(sqWaterNESW);
      Hashtable solution = new Query(sqWaterNESW).oneSolution();
      // For row 2 and column 3 the goal is waterNESW([2,3], N, E, S, W); the N, E, S and W
      // bindings are joined in that order between "water_" and ".png".
      String waterImgFile = "water_" + solution.get("N") + solution.get("E") + solution.get("S") + solution.get("W") + ".png";
      setIcon(new ImageIcon(getClass().getClassLoader().getResource(waterImgFile)));
    }
    else
      setIcon(new ImageIcon(getClass().getClassLoader().getResource(land + ".jpg")));
  }

  public void addAgent(Agent ag)
  {
    agArea.add(ag);
    agArea.validate();
    agArea.repaint();
  }

  public void addObject(Component obj)
  {
    // nextInt(4) gives 0 to 3, so every object lands in one of the four strips with equal chance.
    switch (rand.nextInt(4))
    {
      case 0  : objAreaN.add(obj); break;
      case 1  : objAreaE.add(obj); break;
      case 2  : objAreaS.add(obj); break;
      case 3  : objAreaW.add(obj); break;
    }
    // After add, the parent is the chosen strip, so only that strip is laid out again and redrawn.
    obj.getParent().validate();
    obj.getParent().repaint();
  }

  public void addBuilding(Obj building)
  {
    // Replaces the land icon with "<type>_land.jpg" for the building's type; the building itself
    // is not added as a component.
    setIcon(new ImageIcon(getClass().getClassLoader().getResource(building.getType() + "_land.jpg")));
  }

  /**
   * Removes c from its own parent, which may be any container, not only this cell, and redraws
   * that parent.
   */
  public void remove(Component c)
  {
    Container parent = c.getParent();
    parent.remove(c);
    parent.validate();
    parent.repaint();
  }
}
