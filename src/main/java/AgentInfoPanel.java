/*
 * Shows one agent's name, its stamina as current over maximum, its fight skill and its carried
 * objects in a black, bordered strip stacked top to bottom. The values start as "?" and are filled
 * in by updateAgentInfo, which asks Prolog through JPL for the agent's attributes. Agent calls it
 * after its actions and adds or removes inventory components directly.
 */
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridLayout;
import java.util.Hashtable;

import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.LineBorder;

import jpl.Query;

public class AgentInfoPanel extends JPanel
{
  private Agent agent;
  private String agentName;
  private JLabel agentNameLabel = new JLabel();
  private JPanel attrsPanel = new JPanel();
  private JLabel staminaLabel = new JLabel();
  /**
   * Kept as strings so the label can read "?/?" before any query. Each setter rebuilds the text
   * from both fields: setStamina("7") gives "7/?", and a later setMaxStamina("10") gives "7/10".
   */
  String stamina = "?",
         maxStamina = "?";
  private JLabel fightSkillLabel = new JLabel();
  private JPanel inventoryPanel = new JPanel();

  /**
   * Builds the widgets from the agent's name before keeping the agent reference, so the name must
   * already be set on the Agent.
   */
  public AgentInfoPanel(Agent ag)
  {
    initializeAgentInfoPanel(ag.getName());
    agent = ag;
  }

  private void initializeAgentInfoPanel(String agName)
  {
    agentName = agName;
    setMinimumSize(new Dimension(0, 100));
    setMaximumSize(new Dimension(1000, 100));
    setBackground(new Color(0, 0, 0));
    staminaLabel.setForeground(new Color(128, 128, 128));
    fightSkillLabel.setForeground(new Color(128, 128, 128));
    agentNameLabel.setForeground(new Color(128, 128, 128));
    JPanel agentNamePanel = new JPanel();
    agentNamePanel.add(agentNameLabel);
    agentNamePanel.setOpaque(false);
    agentNamePanel.setMaximumSize(new Dimension(1000, 1));
    attrsPanel.setOpaque(false);
    inventoryPanel.setOpaque(false);
    setBorder(new LineBorder(new Color(60, 70, 85), 1, false));
    setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
    agentNameLabel.setFont(new Font("Old English Text MT", Font.PLAIN, 16));
    agentNameLabel.setText(agName);
    add(agentNamePanel);
    // One row with zero columns lays the two attribute labels side by side, one column per label.
    attrsPanel.setLayout(new GridLayout(1, 0));
    staminaLabel.setFont(new Font("Old English Text MT", Font.PLAIN, 16));
    staminaLabel.setText(stamina + "/" + maxStamina);
    staminaLabel.setIcon(new ImageIcon(getClass().getClassLoader().getResource("stamina.png")));
    fightSkillLabel.setFont(new Font("Old English Text MT", Font.PLAIN, 16));
    fightSkillLabel.setText("?");
    fightSkillLabel.setIcon(new ImageIcon(getClass().getClassLoader().getResource("fightSkill.png")));
    attrsPanel.add(staminaLabel);
    attrsPanel.add(fightSkillLabel);
    add(attrsPanel);
    // The same single row holds carried objects, so each added Obj gets its own column.
    inventoryPanel.setLayout(new GridLayout(1, 0));
    add(inventoryPanel);
  }

  public void setMaxStamina(String maxSt)
  {
    maxStamina = maxSt;
    staminaLabel.setText(stamina + "/" + maxStamina);
  }

  public void setStamina(String st)
  {
    stamina = st;
    staminaLabel.setText(stamina + "/" + maxStamina);
  }

  public void setFightSkill(String fSkill)
  {
    fightSkillLabel.setText(fSkill);
  }

  /**
   * validate lays out the row again after the change and repaint redraws it.
   */
  public void addToInventory(Obj object)
  {
    inventoryPanel.add(object);
    inventoryPanel.validate();
    inventoryPanel.repaint();
  }

  public void removeFromInventory(Obj object)
  {
    inventoryPanel.remove(object);
    inventoryPanel.validate();
    inventoryPanel.repaint();
  }

  /**
   * Runs three goals of the form ag_attr(Name, Attr, Var) with the agent name pasted in as
   * written, and takes the first solution of each. For an agent named bob, the first goal is
   * ag_attr(bob, stamina, St). If a goal has no solution, oneSolution gives null and the get call
   * throws.
   */
  public void updateAgentInfo()
  {
    //JPL queries for updating stamina, maxStamina and fightSkill
    Hashtable staminaSolution = new Query("ag_attr(" + agentName + ", stamina, St)").oneSolution();
    setStamina(staminaSolution.get("St").toString());
    Hashtable maxStaminaSolution = new Query("ag_attr(" + agentName + ", max_stamina, MaxSt)").oneSolution();
    setMaxStamina(maxStaminaSolution.get("MaxSt").toString());
    Hashtable fightSkillSolution = new Query("ag_attr(" + agentName + ", fight_skill, FSkill)").oneSolution();
    setFightSkill(fightSkillSolution.get("FSkill").toString());
    repaint();
  }

  public Agent getAgent()
  {
    return agent;
  }

  public JLabel getAgentNameLabel()
  {
    return agentNameLabel;
  }
}
