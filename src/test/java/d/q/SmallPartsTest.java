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

import kotlin.jvm.JvmClassMappingKt;

import d.q.c.d_2;

@RunWith(RobolectricTestRunner.class)
public class SmallPartsTest {
    /** A collection whose size says one count while its iterator gives the elements of another list. */
    private static Collection<Object> changing(int size, Object... elements) {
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
        view.setOnClickListener(new PositionClickListener((position, clicked) -> clicks.addAll(List.of(position, clicked)), 3));
        view.performClick();
        assertEquals(List.of(3, view), clicks);
    }

    @Test
    public void wrapperClassOfPrimitives() {
        assertEquals(Integer.class, a_2.a(JvmClassMappingKt.getKotlinClass(int.class)));
        assertEquals(Void.class, a_2.a(JvmClassMappingKt.getKotlinClass(void.class)));
        assertEquals(String.class, a_2.a(JvmClassMappingKt.getKotlinClass(String.class)));
    }

    @Test
    public void collectionToArray() {
        assertArrayEquals(new Object[]{"a", "b"}, d_2.a(List.of("a", "b")));
        assertSame(d_2.a(List.of()), d_2.a(new ArrayList<>()));
        assertArrayEquals(new Object[]{"a", "b", "c"}, d_2.a(changing(2, "a", "b", "c")));
        assertArrayEquals(new Object[]{"a"}, d_2.a(changing(3, "a")));
    }

    @Test
    public void collectionIntoArray() {
        String[] large = {"x", "x", "x", "x"};
        assertSame(large, d_2.a(List.of("a", "b"), large));
        assertArrayEquals(new String[]{"a", "b", null, "x"}, large);
        Object[] small = d_2.a(List.of("a", "b"), new String[1]);
        assertEquals(String[].class, small.getClass());
        assertArrayEquals(new String[]{"a", "b"}, small);
        assertArrayEquals(new Object[]{"a", "b", "c"}, d_2.a(changing(2, "a", "b", "c"), new Object[2]));
        assertThrows(NullPointerException.class, () -> d_2.a(List.of("a"), null));
    }
}
