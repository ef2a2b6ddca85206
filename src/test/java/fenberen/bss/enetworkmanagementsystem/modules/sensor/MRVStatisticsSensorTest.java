/*
 * Runs the statistics sensor against an in-memory FTP server and the core database, checking which
 * CSV files land in OSS_MRV_STATISTICS and what is recorded as the last file parsed. Before each
 * test a fake server is started with one account whose home is /stats, its QUIT handler is wrapped
 * to count logouts, and the table is emptied. After each test the server stops, so the next test
 * can start it on the same port. Tests write files with chosen modification times, save sensor 4
 * with the FTP parameters, probe, then read the table and the sensor's stored data.
 */
package fenberen.bss.enetworkmanagementsystem.modules.sensor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.mockftpserver.core.command.CommandHandler;
import org.mockftpserver.core.command.CommandNames;
import org.mockftpserver.fake.FakeFtpServer;
import org.mockftpserver.fake.UserAccount;
import org.mockftpserver.fake.filesystem.DirectoryEntry;
import org.mockftpserver.fake.filesystem.FileEntry;
import org.mockftpserver.fake.filesystem.UnixFakeFileSystem;

import com.veraxsystems.eNetworkManagementSystem.core.dto.ProbingObjectParameterAdditionalPropertyDTO;
import com.veraxsystems.eNetworkManagementSystem.core.dto.ProbingObjectParameterDefinitionDTO;
import com.veraxsystems.eNetworkManagementSystem.core.dto.SensorDTO;
import com.veraxsystems.eNetworkManagementSystem.core.dto.SensorSpecificDataDTO;
import com.veraxsystems.eNetworkManagementSystem.core.exception.VxGeneralException;
import com.veraxsystems.eNetworkManagementSystem.db.utils.DBManager;
import com.veraxsystems.eNetworkManagementSystem.db.utils.DBTaskImpl;

import fenberen.bss.enetworkmanagementsystem.modules.TestHost;

public class MRVStatisticsSensorTest {
	private static final String USER = "mrv";
	private static final String PASSWORD = "statistics";
	private static final long MINUTE = 60000;
	/**
	 * The two format slots fill the third and fourth fields, and the fifth is the start stamp
	 * expected back as STARTED. The test expects RTT_AVG from the twelfth field (0.61) and
	 * DS_JITTER_MAX from the twenty-fifth (0.90).
	 */
	private static final String LINE = "1,1,%d,%d,20261215100000,111,00:0f:bd:01:03:01,100,99,0.31,1.81,0.61,41.0,1,1,7,"
			+ "99,0.01,0.80,0.12,2.1,0,99,0.02,0.90,0.13,2.4,0";

	private final TestHost host = new TestHost();
	private final MRVStatisticsSensor statistics = host.module(MRVStatisticsSensor.getName());
	/**
	 * An hour before now, cut to a whole minute: at 10:37:42 it gives 9:37:00, so file times lie
	 * in the past and their gaps are exact minutes.
	 */
	private final long start = (System.currentTimeMillis() / MINUTE - 60) * MINUTE;
	private final UnixFakeFileSystem files = new UnixFakeFileSystem();
	private final FakeFtpServer server = new FakeFtpServer();
	/** Sessions the probes logged out of. */
	private final AtomicInteger quits = new AtomicInteger();

	@Before
	public void startServer() throws Exception {
		files.add(new DirectoryEntry("/stats"));
		server.setFileSystem(files);
		server.addUserAccount(new UserAccount(USER, PASSWORD, "/stats"));
		server.setServerControlPort(21);
		CommandHandler quit = server.getCommandHandler(CommandNames.QUIT);
		// QUIT is counted first, then handed to the server's own handler, so sessions still close
		// normally.
		server.setCommandHandler(CommandNames.QUIT, (command, session) -> {
			quits.incrementAndGet();
			quit.handleCommand(command, session);
		});
		server.start();
		// The table is in the shared core database rather than the per-test host, so rows left by
		// earlier tests are removed here.
		execute("DELETE FROM OSS_MRV_STATISTICS");
	}

	private static void execute(String sql) throws Exception {
		DBManager.executeOnCore(new DBTaskImpl(sql, null, null), 10, rs -> null);
	}

	@After
	public void stopServer() {
		server.stop();
	}

	/** A file of two lines, for MEP ids mep and mep + 1. */
	private void file(String name, long time, int mep) {
		// The second slot is 1 for the first line and 2 for the second. The sensor compares this
		// last-modified time between files and records it as lastParsedFileTimestamp.
		FileEntry file = new FileEntry("/stats/" + name, String.format(LINE, mep, 1) + "\n" + String.format(LINE, mep + 1, 2) + "\n");
		file.setLastModified(new Date(time));
		files.add(file);
	}

	private SensorDTO sensor(String password) {
		return host.sensor(4, statistics, Map.of("ftpAddress", TestHost.ADDRESS, "ftpUsername", USER, "ftpPassword", password));
	}

	private List<Object[]> rows() throws Exception {
		// Ordering by MEP_ID lets tests index the rows: with files a and b loaded, row 3 is b's
		// second line, MEP 202.
		@SuppressWarnings("unchecked")
		List<Object[]> rows = (List<Object[]>) DBManager.executeOnCore(new DBTaskImpl(
				"SELECT MEP_ID, STARTED, DEST_MEP_ID_MAC, RX, RTT_AVG, DS_JITTER_MAX FROM OSS_MRV_STATISTICS ORDER BY MEP_ID", null,
				null), 10, rs -> {
					List<Object[]> result = new ArrayList<Object[]>();
					while (rs.next()) {
						result.add(new Object[] { rs.getInt(1), rs.getTimestamp(2), rs.getString(3), rs.getInt(4), rs.getFloat(5),
								rs.getFloat(6) });
					}
					return result;
				});
		return rows;
	}

	private String lastParsedFileTimestamp(SensorDTO sensor) {
		for (SensorSpecificDataDTO data : host.sensorService.getSensorById(sensor.getSensorId(), true).getSensorSpecificData()) {
			if (data.getName().equals("lastParsedFileTimestamp")) {
				return data.getValue();
			}
		}
		return null;
	}

	@Test
	public void parsesNewFilesButOneThatCameTooSoonAfterItsPredecessor() throws Exception {
		// Files a, b and c are ten and then two minutes apart. The test expects a and b loaded
		// (MEP 101, 102, 201, 202), c skipped and b's time recorded. A second probe must add
		// nothing, and each probe logs out once, giving two QUITs.
		file("a.csv", start, 101);
		file("b.csv", start + 10 * MINUTE, 201);
		file("c.csv", start + 12 * MINUTE, 301);
		SensorDTO sensor = sensor(PASSWORD);
		host.probe(statistics, sensor, "public");
		List<Object[]> rows = rows();
		assertEquals(4, rows.size());
		assertEquals(101, rows.get(0)[0]);
		assertEquals(Timestamp.valueOf("2026-12-15 10:00:00"), rows.get(0)[1]);
		assertEquals("00:0f:bd:01:03:01", rows.get(0)[2]);
		assertEquals(99, rows.get(0)[3]);
		assertEquals(0.61f, (Float) rows.get(0)[4], 0.0001f);
		assertEquals(0.90f, (Float) rows.get(0)[5], 0.0001f);
		assertEquals(202, rows.get(3)[0]);
		assertEquals(String.valueOf(start + 10 * MINUTE), lastParsedFileTimestamp(sensor));

		host.probe(statistics, sensor, "public");
		assertEquals(4, rows().size());
		assertEquals(2, quits.get());
	}

	@Test
	public void readsASingleFile() throws Exception {
		file("a.csv", start, 101);
		SensorDTO sensor = sensor(PASSWORD);
		host.probe(statistics, sensor, "public");
		assertEquals(2, rows().size());
		assertEquals(String.valueOf(start), lastParsedFileTimestamp(sensor));
	}

	@Test
	public void wrongPasswordIsAnError() throws Exception {
		try {
			host.probe(statistics, sensor("wrong"), "public");
			fail();
		} catch (VxGeneralException e) {
			assertEquals("Login failed for the user: " + USER, e.getMessage());
		}
		// A failed login still ends its session with one QUIT.
		assertEquals(1, quits.get());
	}

	@Test
	public void filesWhoseEntriesWereNotStoredAreReadAgain() throws Exception {
		file("a.csv", start, 101);
		SensorDTO sensor = sensor(PASSWORD);
		// With the table renamed, storing fails, and lastParsedFileTimestamp must stay at its
		// default of 0 so the file is read again once the table is back. The finally block
		// restores the name even when an assertion fails, because later tests and their cleanup
		// need the table.
		execute("ALTER TABLE OSS_MRV_STATISTICS RENAME TO OSS_MRV_STATISTICS_AWAY");
		try {
			host.probe(statistics, sensor, "public");
			fail();
		} catch (VxGeneralException e) {
			assertEquals("0", lastParsedFileTimestamp(sensor));
		} finally {
			execute("ALTER TABLE OSS_MRV_STATISTICS_AWAY RENAME TO OSS_MRV_STATISTICS");
		}
		host.probe(statistics, sensor, "public");
		assertEquals(2, rows().size());
	}

	@Test
	public void describesItsParameters() {
		// With true, the definition lists four parameters, the last a hidden
		// lastParsedFileTimestamp defaulting to 0. getParams offers only the three visible FTP
		// fields, and with false no parameters are given.
		List<ProbingObjectParameterDefinitionDTO> parameters = new ArrayList<ProbingObjectParameterDefinitionDTO>(
				statistics.getDefinition("en", null, TestHost.ADDRESS, true).getParameters());
		assertEquals(4, parameters.size());
		ProbingObjectParameterDefinitionDTO hidden = parameters.get(3);
		assertEquals("lastParsedFileTimestamp", hidden.getName());
		assertEquals("0", hidden.getDefaultValue());
		ProbingObjectParameterAdditionalPropertyDTO visible = hidden.additionalProperties.iterator().next();
		assertEquals("VISIBLE", visible.getName());
		assertEquals(false, visible.getValue());
		assertEquals(List.of("ftpAddress", "ftpUsername", "ftpPassword"), new ArrayList<String>(statistics.getParams(null, null).keySet()));
		assertNull(statistics.getDefinition("en", null, TestHost.ADDRESS, false).getParameters());
	}
}
