/*
 * Checks how ParrillaParsing turns TV grid JSON into a vector of regions, each a vector of days,
 * and what it returns for an empty response.
 */
package net.velriren.ecuavisaapp.guiatv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import java.util.Vector;

import net.velriren.ecuavisaapp.extras.ClassicSingleton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ParrillaParsingTest {

	/**
	 * Builds n days; day i holds a null category, a Noche jornada with one program whose id is i,
	 * and a Tarde jornada whose programa is an empty string.
	 */
	private static String dias(int n) {
		StringBuilder sb = new StringBuilder("[");
		for (int i = 0; i < n; i++) {
			sb.append(i > 0 ? "," : "").append("{\"dia\":\"D").append(i).append("\",\"actual\":\"0\",\"categoria\":[null,")
					.append("{\"jornada\":\"Noche\",\"programa\":[{\"nombre\":\"P\",\"id\":\"").append(i)
					.append("\",\"inicio\":\"20:00\"}]},{\"jornada\":\"Tarde\",\"programa\":\"\"}]}");
		}
		return sb.append("]").toString();
	}

	@Test
	public void readsSevenDaysARegionAndDropsARegionThatHasFewer() {
		String json = "{\"region\":[{\"costa\":" + dias(7) + "},{\"sierra\":" + dias(6) + "},{\"internacional\":" + dias(7) + "}]}";
		Vector<Vector<Parrilla>> v = new ParrillaParsing().getParseParrilla(json);
		// A single region's week comes back, and it is costa's.
		assertEquals(1, v.size());
		Parrilla lunes = v.elementAt(0).elementAt(0);
		assertEquals("costa", lunes.getRegion());
		// the null category adds nothing, the empty one a jornada without programs
		assertEquals(2, lunes.getJornada().size());
		assertEquals(1, lunes.getPrograma().size());
		// The seventh day's program carries id 6, from day index 6.
		assertEquals("6", v.elementAt(0).elementAt(6).getPrograma().get(0).getId());
	}

	@Test
	public void anEmptyAnswerGivesTheGridAlreadyHeld() {
		Vector<Vector<Parrilla>> guardada = new Vector<>();
		ClassicSingleton.getInstance().setVect(guardada);
		// An empty string gives back the very vector already held in ClassicSingleton.
		assertSame(guardada, new ParrillaParsing().getParseParrilla(""));
	}
}
