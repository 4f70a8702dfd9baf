% Stand-in for the game's environment, the Prolog server that runs the world (it is not rebuilt):
% one small world in the facts that World reads, and the answers that the Java classes ask for.

map_size(3, 4).

land([1,1], grass).  land([1,2], grass).  land([1,3], water).  land([1,4], water).
land([2,1], grass).  land([2,2], forest). land([2,3], water).  land([2,4], sand).
land([3,1], sand).   land([3,2], forest). land([3,3], grass).  land([3,4], grass).

building([3,4], castle).

object(sword1, [2,1], sword).
object(potion1, [3,1], potion).

agent(bob, [1,1], e).
agent(alice, [3,3], w).

:- dynamic ag_attr/3.
:- retractall(ag_attr(_, _, _)).  % a world loaded again starts anew

ag_attr(bob, stamina, 10).
ag_attr(bob, max_stamina, 10).
ag_attr(bob, fight_skill, 5).
ag_attr(alice, stamina, 8).
ag_attr(alice, max_stamina, 12).
ag_attr(alice, fight_skill, 7).

% Each of N, E, S, W is 1 where that neighbour is water, 0 where it is not or where there is none.
waterNESW([R,C], N, E, S, W) :-
    R0 is R - 1, C1 is C + 1, R1 is R + 1, C0 is C - 1,
    water([R0,C], N), water([R,C1], E), water([R1,C], S), water([R,C0], W).

water(Pos, 1) :- land(Pos, water), !.
water(_, 0).

% The actions, one a predicate, each deterministic: ag_attr is kept true before the Java side is
% called, through World's look-ups.
run :- prolog.

turn(Ag, Dir) :-
    agent_object(Ag, A),
    jpl_call(A, turn, [Dir], _).

move(Ag, [R,C]) :-
    agent_object(Ag, A),
    jpl_call('World', cell, [R,C], Cell),
    jpl_call(A, moveTo, [Cell], _).

attack(Ag, Victim, Damage) :-
    once(ag_attr(Victim, stamina, St)),
    St1 is max(0, St - Damage),
    set_attr(Victim, stamina, St1),
    agent_object(Ag, A),
    agent_object(Victim, V),
    jpl_call(V, unconscious, [], WasUnconscious),
    jpl_call(A, attack, [V], _),
    ( Damage > 0 -> Harmed = @(true) ; Harmed = @(false) ),
    jpl_call(V, attacked, [Harmed], _),
    ( St1 =:= 0, WasUnconscious == @(false) -> jpl_call(V, becomesUnconscious, [], _) ; true ).

next_turn :-
    forall(agent(Ag, _, _),
           ( agent_object(Ag, A),
             jpl_call(A, reset, [], _),
             ( jpl_call(A, unconscious, [], @(true)) -> jpl_call(A, remainsUnconscious, [], _) ; true ) )).

heal(Ag, Amount) :-
    once(ag_attr(Ag, stamina, St)),
    once(ag_attr(Ag, max_stamina, Max)),
    St1 is min(Max, St + Amount),
    set_attr(Ag, stamina, St1),
    agent_object(Ag, A),
    (   jpl_call(A, unconscious, [], @(true))
    ->  ( St1 > 0 -> jpl_call(A, becomesConscious, [], _) ; true )
    ;   jpl_call(A, getInfoPanel, [], Panel),
        jpl_call(Panel, updateAgentInfo, [], _)
    ).

pickup(Ag, Obj) :- with_object(Ag, pickup, Obj).

drop(Ag, Obj) :- with_object(Ag, drop, Obj).

with_object(Ag, Method, Obj) :-
    agent_object(Ag, A),
    jpl_call('World', object, [Obj], O),
    jpl_call(A, Method, [O], _).

agent_object(Ag, A) :- jpl_call('World', agent, [Ag], A).

set_attr(Ag, Attr, Value) :-
    retractall(ag_attr(Ag, Attr, _)),
    assertz(ag_attr(Ag, Attr, Value)).
