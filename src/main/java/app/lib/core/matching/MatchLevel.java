/*
 * Three outcomes of matching argument types against parameter types, declared from best to worst.
 */
package app.lib.core.matching;

/**
 * Result of ParameterMatcher.match, best first.
 */
public enum MatchLevel {

    /** The parameter types are exactly the given types. */
    PERFECT,

    /** Each given type can be passed to its parameter, by widening to a supertype or by boxing. */
    MATCH,

    NO_MATCH

}
