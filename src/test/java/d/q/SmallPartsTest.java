/*
 * Unit checks for three small helpers: PositionClickListener, ClassMapping.javaObjectType and both
 * toArray forms of CollectionToArray. The collection tests also feed collections whose size()
 * disagrees with what their iterator yields, and expect the resulting array to follow the iterator
 * rather than the reported size.
 */
package d.q;

import static org.junit.Assert.*;

import android.view.View;

import com.lanmetra.thechurchapp.ui.callback.PositionClickListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import d.q.c.CollectionToArray;
import kotlin.jvm.JvmClassMappingKt;

@RunWith(RobolectricTestRunner.class)
public class SmallPartsTest {
    /** A collection whose size says one count while its iterator gives the elements of another list. */
    private static Collection<Object> changing(int size, Object... elements) {
        // The backing list itself stays empty; only size() and iterator() are overridden, so other
        // ArrayList methods see no elements.
        return new ArrayList<Object>() {
            @Override
            public int size() {
                return size;
            }

            @Override
            public Iterator<Object> iterator() {
                return Arrays.asList(elements).iterator();
            }
        };
    }

    @Test
    public void positionClickListenerHandsOnPositionAndView() {
        List<Object> clicks = new ArrayList<>();
        View view = new View(RuntimeEnvironment.getApplication());
        // The listener is built with position 3, and the callback is expected to receive that
        // position and then the clicked view.
        view.setOnClickListener(new PositionClickListener((position, clicked) -> clicks.addAll(List.of(position, clicked)), 3));
        view.performClick();
        assertEquals(List.of(3, view), clicks);
    }

    @Test
    public void wrapperClassOfPrimitives() {
        // Primitive classes map to their wrappers, void to Void, and a reference type is returned
        // unchanged.
        assertEquals(Integer.class, ClassMapping.javaObjectType(JvmClassMappingKt.getKotlinClass(int.class)));
        assertEquals(Void.class, ClassMapping.javaObjectType(JvmClassMappingKt.getKotlinClass(void.class)));
        assertEquals(String.class, ClassMapping.javaObjectType(JvmClassMappingKt.getKotlinClass(String.class)));
    }

    @Test
    public void collectionToArray() {
        assertArrayEquals(new Object[]{"a", "b"}, CollectionToArray.toArray(List.of("a", "b")));
        // Two different empty collections are expected to give the very same array instance.
        assertSame(CollectionToArray.toArray(List.of()), CollectionToArray.toArray(new ArrayList<>()));
        // Size says 2 but three elements arrive, so the array must grow to hold all three.
        assertArrayEquals(new Object[]{"a", "b", "c"}, CollectionToArray.toArray(changing(2, "a", "b", "c")));
        // Size says 3 but one element arrives, so the array is trimmed to length one.
        assertArrayEquals(new Object[]{"a"}, CollectionToArray.toArray(changing(3, "a")));
    }

    @Test
    public void collectionIntoArray() {
        String[] large = {"x", "x", "x", "x"};
        // A large enough array is filled in place, the slot after the last element is set to null
        // and later slots keep their old value.
        assertSame(large, CollectionToArray.toArray(List.of("a", "b"), large));
        assertArrayEquals(new String[]{"a", "b", null, "x"}, large);
        // A too-small array is replaced by a new one of the same component type, here String[].
        Object[] small = CollectionToArray.toArray(List.of("a", "b"), new String[1]);
        assertEquals(String[].class, small.getClass());
        assertArrayEquals(new String[]{"a", "b"}, small);
        assertArrayEquals(new Object[]{"a", "b", "c"}, CollectionToArray.toArray(changing(2, "a", "b", "c"), new Object[2]));
        assertThrows(NullPointerException.class, () -> CollectionToArray.toArray(List.of("a"), null));
    }
}
