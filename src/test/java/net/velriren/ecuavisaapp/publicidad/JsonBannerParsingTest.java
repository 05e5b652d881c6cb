package net.velriren.ecuavisaapp.publicidad;

import static org.junit.Assert.assertEquals;

import net.velriren.ecuavisaapp.extras.BannerSingleton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class JsonBannerParsingTest {

	@Test
	public void anEmptyZoneBecomesNullAndAMissingKeyStopsTheRest() {
		String zonas = "\"todas\":\"t2\",\"noticias\":\"\",\"deportes\":\"d\",\"entretenimiento\":\"e\","
				+ "\"midbannernot\":\"m\",\"midbannerdep\":\"\",\"midbannerent\":\"x\"";
		new JsonBannerParsing("{\"resultados\":[{" + zonas.replace("t2", "t1") + "},{" + zonas + "},{\"todas\":\"t3\"}]}").JsonBannerParsing();
		BannerSingleton bs = BannerSingleton.getIntance();
		// the last object wins, until one lacks a key
		assertEquals("t3", bs.getBanner_todas());
		assertEquals("null", bs.getBanner_noticias());
		assertEquals("d", bs.getBanner_deportes());
		assertEquals("null", bs.getMidbannerdep());
		assertEquals("x", bs.getMidbannerent());
	}
}
