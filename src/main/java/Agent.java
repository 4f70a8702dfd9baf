/*
 * Draws one agent as a transparent panel whose icon shows its facing or attack direction and whose
 * name label is tinted by what happened to it this turn. The agent sits inside a Cell's agent area
 * and moves between cells with moveTo. Picked up objects move from a cell's edge strips into its
 * AgentInfoPanel. Moving, turning, attacking, picking up and dropping each end by asking that
 * panel to refresh stamina and fight skill from Prolog. The attack and attacked marks stay until
 * reset is called.
 */
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.util.ArrayList;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class Agent extends JPanel {
  private String name;
  private Cell pos;
  /**
   * Facing as "n", "e", "s" or "w"; any other value keeps whatever icon was set before, since turn
   * and attack match only these four.
   */
  private String dir;
  private JLabel agLabel, nameLabel;
  /**
   * Untyped list of the Obj items carried; each one is also shown as a component in the info
   * panel's inventory row.
   */
  private ArrayList inventory = new ArrayList();
  private AgentInfoPanel infoPanel;
  // These are the icons used by the Agent.
  private ImageIcon attackNorthIcon = new ImageIcon(getClass().getClassLoader().getResource("attn.gif")),
                    attackEastIcon  = new ImageIcon(getClass().getClassLoader().getResource("atte.gif")),
                    attackSouthIcon = new ImageIcon(getClass().getClassLoader().getResource("atts.gif")),
                    attackWestIcon  = new ImageIcon(getClass().getClassLoader().getResource("attw.gif"));
  private ImageIcon lookingAtNorthIcon = new ImageIcon(getClass().getClassLoader().getResource("agn.gif")),
                    lookingAtEastIcon  = new ImageIcon(getClass().getClassLoader().getResource("age.gif")),
                    lookingAtSouthIcon = new ImageIcon(getClass().getClassLoader().getResource("ags.gif")),
                    lookingAtWestIcon  = new ImageIcon(getClass().getClassLoader().getResource("agw.gif"));
  private ImageIcon unconsciousIcon = new ImageIcon(getClass().getClassLoader().getResource("agunc.gif"));
  private ImageIcon remainsUnconsciousIcon = new ImageIcon(getClass().getClassLoader().getResource("agunc.png"));
  /**
   * Marks set by attack and attacked, so that reset knows which of the two changes to undo.
   */
  private boolean attacking = false, attacked = false;
  private Color normalColor = new Color(152, 152, 152),
                attackedColor = new Color(100, 255, 100),
                harmedColor = new Color(255, 66, 66);
  private boolean unconscious = false;

  /**
   * Builds no label, info panel or position, so the actions below depend on the other constructor
   * having been used.
   */
  public Agent()
  {
  }

  public Agent(String agName, Cell initPos, String initDir)
  {
    name = agName;
    System.out.println(initPos.getRow());
    System.out.println(initPos.getColumn());
    System.out.println(initDir);
    pos = initPos;
    dir = initDir;
    // The info panel must exist before the turn call below, which refreshes it. Its own
    // constructor reads the name, so name is set first.
    infoPanel = new AgentInfoPanel(this);
    setOpaque(false);
    setLayout(new BorderLayout());
    agLabel = new JLabel();
    // turn puts the facing icon on agLabel, which is why the label is created just before this
    // call.
    turn(dir);
    add("Center", agLabel);
    nameLabel = new JLabel(agName);
    nameLabel.setFont(new Font("Old English Text MT", Font.PLAIN, 15));
    nameLabel.setForeground(normalColor);
    infoPanel.getAgentNameLabel().setForeground(normalColor);
    add("North", nameLabel);
    // Places the panel in the starting cell's agent area.
    pos.addAgent(this);
  }

  public String getName() { return name; }

  /**
   * Shows the attack icon for the current facing and refreshes both agents' panels; the target's
   * colours change separately, through attacked.
   */
  public void attack(Agent other)
  {
    if (dir.equals("n"))
      agLabel.setIcon(attackNorthIcon);
    else if (dir.equals("e"))
      agLabel.setIcon(attackEastIcon);
    else if (dir.equals("s"))
      agLabel.setIcon(attackSouthIcon);
    else if (dir.equals("w"))
      agLabel.setIcon(attackWestIcon);
    attacking = true;
    infoPanel.updateAgentInfo();
    other.getInfoPanel().updateAgentInfo();
  }

  /**
   * Tints the name both here and in the info panel: red when harmed, green otherwise. reset puts
   * back the grey.
   */
  public void attacked(boolean harmed)
  {
    attacked = true;
    if (harmed)
    {
      nameLabel.setForeground(harmedColor);
      infoPanel.getAgentNameLabel().setForeground(harmedColor);
    }
    else
    {
      nameLabel.setForeground(attackedColor);
      infoPanel.getAgentNameLabel().setForeground(attackedColor);
    }
    nameLabel.repaint();
  }

  /**
   * Undoes only the marks that are set: an attacker gets its facing icon back through turn, and an
   * attacked agent gets its normal name colour.
   */
  public void reset()
  {
    if (attacking)
    {
      attacking = false;
      turn(dir);
    }
    if (attacked)
    {
      attacked = false;
      nameLabel.setForeground(normalColor);
      infoPanel.getAgentNameLabel().setForeground(normalColor);
    }
  }

  /**
   * Takes the panel out of its current parent, adds it to destPos's agent area, and only then
   * records destPos as the position.
   */
  public void moveTo(Cell destPos)
  {
    pos.remove(this);
    destPos.addAgent(this);
    pos = destPos;
    infoPanel.updateAgentInfo();
  }

  public void turn(String newDir)
  {
    dir = newDir;
    if (dir.equals("n"))
      agLabel.setIcon(lookingAtNorthIcon);
    else if (dir.equals("e"))
      agLabel.setIcon(lookingAtEastIcon);
    else if (dir.equals("s"))
      agLabel.setIcon(lookingAtSouthIcon);
    else if (dir.equals("w"))
      agLabel.setIcon(lookingAtWestIcon);
    infoPanel.updateAgentInfo();
  }

  public void becomesConscious()
  {
    unconscious = false;
    turn(dir);
  }

  /**
   * Shows the unconscious icon and drops every carried object onto the current cell; only
   * becomesConscious clears the flag again.
   */
  public void becomesUnconscious()
  {
    unconscious = true;
    agLabel.setIcon(unconsciousIcon);
    dropAll();
  }

  /**
   * Changes the icon alone; the unconscious flag is left as it is.
   */
  public void remainsUnconscious()
  {
    agLabel.setIcon(remainsUnconsciousIcon);
  }

  public boolean unconscious()
  {
    return unconscious;
  }

  /**
   * Takes the object off the cell edge it lay on and shows it in the inventory row.
   */
  public void pickup(Obj object)
  {
    pos.remove(object);
    inventory.add(object);
    infoPanel.addToInventory(object);
    infoPanel.updateAgentInfo();
  }

  /**
   * Puts the object on a random edge strip of the current cell; Swing's add also takes it out of
   * the inventory row, since a component has a single parent.
   */
  public void drop(Obj object)
  {
    pos.addObject(object);
    inventory.remove(object);
    infoPanel.removeFromInventory(object);
    infoPanel.updateAgentInfo();
  }

  private void dropAll()
  {
    // Each drop removes the first item from inventory, so the list shrinks by one per pass until
    // it is empty.
    while (!inventory.isEmpty())
    {
      drop((Obj)inventory.get(0));
    }
  }

  public AgentInfoPanel getInfoPanel()
  {
    return infoPanel;
  }

  public Cell getPos()
  {
    return pos;
  }
}
