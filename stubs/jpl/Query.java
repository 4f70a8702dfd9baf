/*
 * Stand-in for JPL 3's jpl.Query, which no registry serves with a native library that works here.
 * It hands each query on to JPL 7's org.jpl7.Query (Debian's swi-prolog-java). Only the members
 * that the program calls.
 */
package jpl;

import java.util.Hashtable;
import java.util.Map;

public class Query
{
  private org.jpl7.Query query;

  public Query(String text)
  {
    query = new org.jpl7.Query(text);
  }

  /**
   * Each variable's name mapped to its answer, or null where there is no answer.
   */
  public Hashtable oneSolution()
  {
    Map solution = query.oneSolution();
    return solution == null ? null : new Hashtable(solution);
  }

  public Hashtable[] allSolutions()
  {
    Map[] solutions = query.allSolutions();
    Hashtable[] answers = new Hashtable[solutions.length];
    for (int i = 0; i < solutions.length; i++)
      answers[i] = new Hashtable(solutions[i]);
    return answers;
  }
}
