import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.util.Hashtable;

import javax.swing.BoxLayout;
import javax.swing.JFrame;
import javax.swing.JPanel;

import jpl.Query;

/**
 * The window of a world whose facts are in a Prolog file: the map as a grid of cells, rows and
 * columns counted from 1, and the agents' info panels in a column beside it. The world's
 * environment reaches what World created through the static look-ups cell, agent and object.
 */
public class World extends JFrame
{
  private static Cell[][] cells;
  private static Hashtable agents, objects;

  public World(String worldFile)
  {
    super("World");
    // Loads the facts that every later query reads, so it has to come first.
    new Query("consult('" + worldFile + "')").oneSolution();
    Hashtable size = new Query("map_size(Rows, Cols)").oneSolution();
    // The file must define map_size; with no answer, number gets null and throws.
    int rows = number(size, "Rows"), cols = number(size, "Cols");
    JPanel map = new JPanel(new GridLayout(rows, cols));
    // One row and one column larger so cells are indexed from 1; row 0 and column 0 stay null.
    cells = new Cell[rows + 1][cols + 1];
    for (int r = 1; r <= rows; r++)
      for (int c = 1; c <= cols; c++)
      {
        cells[r][c] = new Cell(r, c);
        map.add(cells[r][c]);
      }
    // Each fact's [R,C] must lie within 1..Rows and 1..Cols: a 0 gives a null cell, a larger value
    // throws.
    Hashtable[] lands = new Query("land([R,C], Land)").allSolutions();
    for (int i = 0; i < lands.length; i++)
      cellAt(lands[i]).setLand(lands[i].get("Land").toString());
    Hashtable[] buildings = new Query("building([R,C], Type)").allSolutions();
    for (int i = 0; i < buildings.length; i++)
      cellAt(buildings[i]).addBuilding(new Obj(buildings[i].get("Type").toString()));
    // The look-ups are static, so each new World replaces those of the last one built.
    objects = new Hashtable();
    Hashtable[] objs = new Query("object(Name, [R,C], Type)").allSolutions();
    for (int i = 0; i < objs.length; i++)
    {
      Obj object = new Obj(objs[i].get("Type").toString());
      objects.put(objs[i].get("Name").toString(), object);
      cellAt(objs[i]).addObject(object);
    }
    agents = new Hashtable();
    JPanel infoColumn = new JPanel();
    infoColumn.setLayout(new BoxLayout(infoColumn, BoxLayout.Y_AXIS));
    Hashtable[] ags = new Query("agent(Name, [R,C], Dir)").allSolutions();
    for (int i = 0; i < ags.length; i++)
    {
      Agent agent = new Agent(ags[i].get("Name").toString(), cellAt(ags[i]), ags[i].get("Dir").toString());
      agents.put(agent.getName(), agent);
      infoColumn.add(agent.getInfoPanel());
    }
    getContentPane().add("Center", map);
    getContentPane().add("East", infoColumn);
    setDefaultCloseOperation(EXIT_ON_CLOSE);
    pack();
  }

  private static int number(Hashtable answer, String var)
  {
    // The answer's term must print as a whole number, or parseInt throws.
    return Integer.parseInt(answer.get(var).toString());
  }

  private static Cell cellAt(Hashtable answer)
  {
    return cell(number(answer, "R"), number(answer, "C"));
  }

  public static Cell cell(int r, int c)
  {
    // Throws if no World has been built yet.
    return cells[r][c];
  }

  public static Agent agent(String name)
  {
    return (Agent)agents.get(name);
  }

  public static Obj object(String name)
  {
    return (Obj)objects.get(name);
  }

  /**
   * Shows the world, then hands control to its environment by running its goal run; when run
   * ends, the program ends.
   */
  public static void main(String[] args)
  {
    // args[0] is the path of the Prolog file with the world's facts.
    new World(args[0]).setVisible(true);
    // Whether run succeeds or fails, the program exits once it returns.
    new Query("run").oneSolution();
    System.exit(0);
  }
}
