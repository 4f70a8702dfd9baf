/*
 * Each test builds a fresh World from the Prolog file, drives its environment through Prolog goals
 * with act, and then inspects the Swing tree: cell and agent icons by the end of their image
 * description, where labels sit via isDescendingFrom, and the text and colours the agents show.
 * World keeps its cells, agents and objects in static fields that every construction replaces, so
 * World.cell, World.agent and World.object must only be read after build has run.
 */
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import jpl.Query;

/**
 * The world that World builds from stubs/world.pl, and the actions of its environment. Needs a
 * display (xvfb-run).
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
    // Casts the cell's icon to ImageIcon; the tests compare only the end of its description, which
    // holds the image's file name.
    return ((ImageIcon)cell.getIcon()).getDescription();
  }

  static JLabel part(Agent agent, String place)
  {
    // Takes the label at a BorderLayout position of the agent: "Center" holds its icon and "North"
    // is checked for its colour; any other layout makes the cast fail.
    return (JLabel)((BorderLayout)agent.getLayout()).getLayoutComponent(place);
  }

  static String icon(Agent agent)
  {
    return ((ImageIcon)part(agent, "Center").getIcon()).getDescription();
  }

  /**
   * Runs one of the environment's actions, as a user types it at its prompt.
   */
  static void act(String action)
  {
    // oneSolution returns null when the goal fails, so a failing action fails the test with the
    // goal's text as its message.
    assertNotNull(new Query(action).oneSolution(), action);
  }

  static boolean shows(Container container, String text)
  {
    // Because && binds tighter than ||, this matches a JLabel with exactly this text or any
    // container holding one; a JLabel is also a Container, so its children are searched too.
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

  @Test
  void turningShowsTheNewDirectionAndKeepsTheIconForAnUnknownOne()
  {
    act("turn(bob, s)");
    assertTrue(icon(World.agent("bob")).endsWith("/ags.gif"));
    // An unknown direction, x, must leave the south icon from the turn before.
    act("turn(bob, x)");
    assertTrue(icon(World.agent("bob")).endsWith("/ags.gif"));
  }

  @Test
  void movingTakesTheAgentToTheDestinationCell()
  {
    act("move(bob, [2,2])");
    assertTrue(SwingUtilities.isDescendingFrom(World.agent("bob"), World.cell(2, 2)));
    assertFalse(SwingUtilities.isDescendingFrom(World.agent("bob"), World.cell(1, 1)));
  }

  @Test
  void attackingShowsOnBothAgentsUntilTheNextTurn()
  {
    Agent bob = World.agent("bob"), alice = World.agent("alice");
    act("attack(bob, alice, 3)");
    assertTrue(icon(bob).endsWith("/atte.gif"));
    assertEquals(new Color(255, 66, 66), part(alice, "North").getForeground());
    assertEquals(new Color(255, 66, 66), alice.getInfoPanel().getAgentNameLabel().getForeground());
    // Alice starts at 8/12, so an attack of 3 leaves 5/12.
    assertTrue(shows(alice.getInfoPanel(), "5/12"));
    // An attack of 0 shows green rather than the red of a damaging one.
    act("attack(bob, alice, 0)");
    assertEquals(new Color(100, 255, 100), part(alice, "North").getForeground());
    act("next_turn");
    assertTrue(icon(bob).endsWith("/age.gif"));
    assertEquals(new Color(152, 152, 152), part(alice, "North").getForeground());
    assertEquals(new Color(152, 152, 152), alice.getInfoPanel().getAgentNameLabel().getForeground());
  }

  @Test
  void fallingUnconsciousDropsTheInventoryAndHealingWakes()
  {
    Agent alice = World.agent("alice");
    act("pickup(alice, sword1)");
    act("pickup(alice, potion1)");
    // Her 8 points minus 8 leave 0, which makes her unconscious and drops both picked-up objects
    // into cell (3,3).
    act("attack(bob, alice, 8)");
    assertTrue(icon(alice).endsWith("/agunc.gif"));
    assertTrue(SwingUtilities.isDescendingFrom(World.object("sword1"), World.cell(3, 3)));
    assertTrue(SwingUtilities.isDescendingFrom(World.object("potion1"), World.cell(3, 3)));
    act("next_turn");
    assertTrue(icon(alice).endsWith("/agunc.png"));
    // From 0, healing 4 gives 4/12 and wakes her.
    act("heal(alice, 4)");
    assertTrue(icon(alice).endsWith("/agw.gif"));
    assertTrue(shows(alice.getInfoPanel(), "4/12"));
  }

  @Test
  void pickingUpAndDroppingMoveTheObject()
  {
    Agent bob = World.agent("bob");
    act("pickup(bob, sword1)");
    assertTrue(SwingUtilities.isDescendingFrom(World.object("sword1"), bob.getInfoPanel()));
    act("drop(bob, sword1)");
    // The dropped sword returns to bob's own cell, (1,1).
    assertTrue(SwingUtilities.isDescendingFrom(World.object("sword1"), World.cell(1, 1)));
    assertFalse(SwingUtilities.isDescendingFrom(World.object("sword1"), bob.getInfoPanel()));
  }
}
