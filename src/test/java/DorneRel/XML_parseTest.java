/*
 * Tests the rate CSV to XML conversion end to end. Each test gets a fresh temporary folder, and
 * runMain copies the shipped settings with the input and output paths pointed at it before calling
 * main. Input, output and log files are all named after today's date, so tests write and read with
 * that same prefix.
 */
package DorneRel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.time.LocalDate;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Properties;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class XML_parseTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	// Runs main on the shipped settings with only the paths pointed at the temporary folder
	private File runMain() throws Exception {
		Properties prop = Functions.getProperties("XML_parse.properties");
		// The trailing slash matters because file names are joined to this directory by plain
		// string concatenation, as in the return below.
		String dir = tmp.getRoot().getPath() + "/";
		prop.setProperty("path.input", dir);
		prop.setProperty("path.output", dir);
		File settings = tmp.newFile("test.properties");
		try (FileOutputStream out = new FileOutputStream(settings)) {
			prop.store(out, null);
		}
		XML_parse.main(new String[] { settings.getPath() });
		return new File(dir + LocalDate.now() + prop.getProperty("name.xmlout"));
	}

	@Test
	public void convertsTodaysRatesToOneEntryPerFrequency() throws Exception {
		// Each data row is expected to turn into three entries, one per frequency. The date
		// changes from 20261211 to 2026-12-11 and the rate is padded to eight decimals. The
		// trailing END row produces nothing.
		Files.write(new File(tmp.getRoot(), LocalDate.now() + "_rates.csv").toPath(), Arrays.asList(
				"Identifier;Name;Tenor;Currency;EffectiveDate;Rate",
				"ESTR;Euro short-term rate;ON;EUR;20261211;0.0193",
				"SOFR;Secured overnight financing rate;ON;USD;20261130;0.0365",
				"END;;;;;"));
		List<String> xml = Files.readAllLines(runMain().toPath());
		String entry = "<Rate><BaseRate>%s</BaseRate><Currency>%s</Currency><Desk>TREASURY</Desk><Frequency>%s</Frequency><Date>%s</Date><Value>%s</Value></Rate>";
		assertEquals(Arrays.asList(
				String.format(entry, "EUR-ESTR", "EUR", "1M", "2026-12-11", "0.01930000"),
				String.format(entry, "EUR-ESTR", "EUR", "3M", "2026-12-11", "0.01930000"),
				String.format(entry, "EUR-ESTR", "EUR", "6M", "2026-12-11", "0.01930000"),
				String.format(entry, "USD-SOFR", "USD", "1M", "2026-11-30", "0.03650000"),
				String.format(entry, "USD-SOFR", "USD", "3M", "2026-11-30", "0.03650000"),
				String.format(entry, "USD-SOFR", "USD", "6M", "2026-11-30", "0.03650000")), xml);
		assertTrue(new File(tmp.getRoot(), LocalDate.now() + "_xml.log").length() > 0);
	}

	@Test
	public void missingCsvGivesEmptyOutput() throws Exception {
		// A zero length also passes if no output file was written, since File.length returns 0 for
		// a missing file.
		assertEquals(0, runMain().length());
	}

	@Test
	public void quotedIdentifierDecimalCommaAndRemovedText() throws Exception {
		Properties prop = Functions.getProperties("XML_parse.properties");
		// With only 1M configured, each call is expected to return a single entry.
		prop.setProperty("Funding.Freq", "1M");
		// The default locale is swapped to German, which uses a decimal comma, to check that
		// values still come out with a dot. It is restored in finally so later tests keep their
		// locale.
		Locale locale = Locale.getDefault();
		Locale.setDefault(Locale.GERMANY);
		try {
			assertEquals("<Rate><BaseRate>GBP-SONIA</BaseRate><Currency>GBP</Currency><Desk>TREASURY</Desk><Frequency>1M</Frequency><Date>2026-12-11</Date><Value>0.03970000</Value></Rate>",
					Functions.getXMLasString(Arrays.asList("\"\"SONIA\"", "", "ON", "GBP", "20261211", "0.0397"), prop));
			// The TONA row is expected to produce no BaseRate element at all.
			assertEquals("<Rate><Currency>JPY</Currency><Desk>TREASURY</Desk><Frequency>1M</Frequency><Date>2026-12-11</Date><Value>-0.00010000</Value></Rate>",
					Functions.getXMLasString(Arrays.asList("TONA", "", "ON", "JPY", "20261211", "-0.0001"), prop));
		} finally {
			Locale.setDefault(locale);
		}
	}
}
