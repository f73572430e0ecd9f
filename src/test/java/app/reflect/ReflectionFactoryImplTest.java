/*
 * Checks ReflectionFactory end to end on private nested classes: lookup by class object and by
 * name, constructor and method lookup that boxes and accepts supertypes, field reads including an
 * inherited private field, and invocation. A second test pins ParameterMatcher's three levels. The
 * last two expect an unknown class name and a short argument array to surface as
 * ReflectionException.
 */
package app.reflect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;

import org.junit.Test;

import app.lib.core.exception.ReflectionException;
import app.lib.core.matching.MatchLevel;
import app.lib.core.matching.ParameterMatcher;
import app.reflect.impl.ReflectionFactoryImpl;

public class ReflectionFactoryImplTest {

    static class Base {
        private String name = "base";
    }

    static class Sample extends Base {
        private final int count;

        /**
         * The members are private, so the accessors must get past Java's reflective access checks
         * to reach them.
         */
        private Sample(Integer count) {
            this.count = count;
        }

        private String describe(CharSequence prefix, int times) {
            // With count 7 and times 3 this returns "x:21", the value asserted below.
            return prefix + ":" + (count * times);
        }
    }

    private final ReflectionFactory factory = new ReflectionFactoryImpl();

    @Test
    public void constructsReadsFieldsAndInvokesThroughAccessors() {
        ClassAccessor<?> byName = factory.classAccessorByName(Sample.class.getName());
        assertSame(Sample.class, byName.getType());
        ClassAccessor<Sample> accessor = factory.classAccessor(Sample.class);

        // int is boxed to the Integer parameter.
        Constructor<Sample> constructor = accessor.findConstructor(new Class<?>[]{int.class});
        // The 7 is boxed to Integer, which suits the Integer constructor found through the int
        // lookup.
        Sample sample = factory.constructorAccessor(Sample.class, constructor).newInstance(7);

        // assertEquals boxes 7 to Integer, so the int field's value must come back as an Integer.
        assertEquals(7, factory.fieldAccessor(sample, Sample.class, accessor.findField("count")).getValue());
        // Fields of superclasses are found too.
        assertEquals("base", factory.fieldAccessor(sample, Sample.class, accessor.findField("name")).getValue());

        // A String is passed to the CharSequence parameter.
        Method describe = accessor.findMethod("describe", new Class<?>[]{String.class, int.class});
        assertEquals("x:21", factory.methodAccessor(sample, Sample.class, describe).invoke(new Object[]{"x", 3}));

        // Object is wider than the declared CharSequence, so the lookup gives null rather than
        // throwing.
        assertNull(accessor.findMethod("describe", new Class<?>[]{Object.class, int.class}));
        // An unknown field name also gives null, not an exception.
        assertNull(accessor.findField("missing"));
    }

    @Test
    public void parameterMatcherRanksExactBoxedAndAssignableTypes() {
        ParameterMatcher matcher = new ParameterMatcher(new Class<?>[]{int.class, String.class});
        assertEquals(MatchLevel.PERFECT, matcher.match(new Class<?>[]{int.class, String.class}));
        // The constructor takes the supplied types, and match takes the declared ones. int fits
        // Integer by boxing and String fits Object by assignment, so the result is MATCH, not
        // PERFECT.
        assertEquals(MatchLevel.MATCH, matcher.match(new Class<?>[]{Integer.class, Object.class}));
        assertEquals(MatchLevel.MATCH, matcher.match(new Class<?>[]{Number.class, CharSequence.class}));
        // There is no primitive widening, so int does not fit long.
        assertEquals(MatchLevel.NO_MATCH, matcher.match(new Class<?>[]{long.class, String.class}));
        assertEquals(MatchLevel.NO_MATCH, matcher.match(new Class<?>[]{int.class, Integer.class}));
        // A different number of parameters never matches.
        assertEquals(MatchLevel.NO_MATCH, matcher.match(new Class<?>[]{int.class}));
        // Boxing works in both directions: a supplied Integer fits a declared int.
        assertEquals(MatchLevel.MATCH, new ParameterMatcher(new Class<?>[]{Integer.class}).match(new Class<?>[]{int.class}));
    }

    @Test(expected = ReflectionException.class)
    public void unknownClassNameThrows() {
        factory.classAccessorByName("app.reflect.NoSuchClass");
    }

    @Test(expected = ReflectionException.class)
    public void invokingWithWrongArgumentsThrows() {
        Method describe = factory.classAccessor(Sample.class).findMethod("describe", new Class<?>[]{String.class, int.class});
        // describe needs two arguments. Passing one fails inside invoke, and the test expects that
        // failure as ReflectionException.
        factory.methodAccessor(new Sample(1), Sample.class, describe).invoke(new Object[]{"x"});
    }

}
