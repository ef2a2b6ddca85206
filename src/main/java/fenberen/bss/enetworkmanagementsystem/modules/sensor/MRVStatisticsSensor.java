package fenberen.bss.enetworkmanagementsystem.modules.sensor;

import com.veraxsystems.eNetworkManagementSystem.core.dto.DeviceDTO;
import com.veraxsystems.eNetworkManagementSystem.core.dto.ProbingObjectDefinitionDTO;
import com.veraxsystems.eNetworkManagementSystem.core.dto.ProbingObjectParameterAdditionalPropertyDTO;
import com.veraxsystems.eNetworkManagementSystem.core.dto.ProbingObjectParameterDefinitionDTO;
import com.veraxsystems.eNetworkManagementSystem.core.dto.SensorDTO;
import com.veraxsystems.eNetworkManagementSystem.core.dto.SensorSpecificDataDTO;
import com.veraxsystems.eNetworkManagementSystem.core.exception.VxGeneralException;
import com.veraxsystems.eNetworkManagementSystem.core.service.SensorService;
import com.veraxsystems.eNetworkManagementSystem.core.utils.RemoteServiceManager;
import com.veraxsystems.eNetworkManagementSystem.db.utils.DBManager;
import com.veraxsystems.eNetworkManagementSystem.db.utils.DBTask;
import com.veraxsystems.eNetworkManagementSystem.db.utils.DBTaskImpl;
import com.veraxsystems.eNetworkManagementSystem.db.utils.ResultSetParser;
import com.veraxsystems.eNetworkManagementSystem.enums.CredentialType;
import com.veraxsystems.eNetworkManagementSystem.module.CoreReferenceRequired;
import com.veraxsystems.eNetworkManagementSystem.module.ICoreModule;
import com.veraxsystems.eNetworkManagementSystem.probing.SelfDescribing;
import com.veraxsystems.eNetworkManagementSystem.probing.sensor.SensorProbingModule;

import java.io.IOException;
import java.io.InputStream;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Comparator;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.apache.commons.net.ftp.FTPClient;
import org.apache.commons.net.ftp.FTPFile;
import org.apache.log4j.Logger;

/**
 * Sensor that downloads comma-separated MRV statistics files from an FTP server and inserts their
 * lines into OSS_MRV_STATISTICS. The timestamp of the newest file handled is kept in the
 * sensor-specific value "lastParsedFileTimestamp".
 */
public class MRVStatisticsSensor implements SensorProbingModule,
		CoreReferenceRequired, SelfDescribing {
	/**
	 * Default serial version UID.
	 */
	private static final long serialVersionUID = 1L;
	/**
	 * The port is fixed; only the server address comes from the parameters.
	 */
	private static final int FTP_PORT = 21;
	private static final int FILE_UPLOAD_INTERVAL_SECONDS = 400;
	private static final Logger logger = Logger
			.getLogger(MRVStatisticsSensor.class);
	/*
	 * Name of the sensor
	 */
	private static final String sensorName = "MRV OptiSwitch Statistics Sensor";
	/**
	 * Core reference.
	 */
	private ICoreModule coreReference = null;

	/**
	 * @return Name of the sensor
	 */
	public static String getName() {
		return sensorName;
	}

	/**
	 * @return Required credential type
	 */
	public CredentialType getCredentialType() {
		// The FTP login comes from the ordinary sensor parameters ftpUsername and ftpPassword, not
		// from a credential of the device.
		return CredentialType.NO_CREDENTIAL;
	}

	/**
	 * Core reference setter
	 * 
	 * @param coreReference
	 *            Core reference
	 */
	@Override
	public void setCoreReference(ICoreModule coreReference) {
		this.coreReference = coreReference;
	}

	/**
	 * Core reference getter
	 */
	@Override
	public ICoreModule getCoreReference() {
		return this.coreReference;
	}

	/**
	 * Connects to the FTP server, parses the new statistics files, stores
	 * their entries in the database and returns the time the probing took.
	 * 
	 * @param device
	 *            Device to probe
	 * @param parentMoId
	 *            parent managed object ID
	 * @param params
	 *            Map holding the sensor parameters key = sensor parameter
	 *            name, value = parameter value. ftpAddress - FTP server
	 *            address, ftpUsername and ftpPassword - FTP credentials,
	 *            sensor - the sensor, remoteServiceManager - remote service
	 *            manager
	 * @param timeout
	 *            Operation timeout.
	 * @param discoveryLauncher
	 *            Indicates if launched for discovery purpose.
	 * @param acquireSingleSample
	 *            indicates if a single sample is to be acquired
	 */
	@Override
	public Float probe(DeviceDTO device, Long parentMoId,
			Map<String, Object> params, Integer timeout,
			boolean discoveryLauncher, boolean acquireSingleSample) {
		// parse parameters first.
		String serverAddress = (String) params.get("ftpAddress");
		String user = (String) params.get("ftpUsername");
		String pass = (String) params.get("ftpPassword");
		Long sensorId = ((SensorDTO) params.get("sensor")).getSensorId();
		Object objServiceManager = params
				.get("remoteServiceManager");
		RemoteServiceManager serviceManager = null;
		SensorService sensorService = null;

		// extract remote service manager.
		if (objServiceManager != null) {
			serviceManager = (RemoteServiceManager) objServiceManager;
			sensorService = (SensorService) serviceManager
					.get(SensorService.class);
		}

		// check if we got sensor service.
		if (sensorService == null) {
			throw new VxGeneralException("Could not get Sensor Service");
		}

		// setup FTP client.
		FTPClient ftpc = new FTPClient();
		// set the timeout.
		if (timeout > 0) {
			// This bounds only the connection attempt. A non-positive timeout keeps the client
			// default.
			ftpc.setConnectTimeout(timeout);
		}
		long start = System.currentTimeMillis();

		try {
			ftpc.connect(serverAddress, FTP_PORT);
			if (!ftpc.login(user, pass)) {
				// throw exception on login
				// failure.
				throw new Exception("Login failed for the user: " + user);
			}

			// get last time the files has been parsed.
			long lastParsedFileTimestamp = getLastParsedFileTimestamp(
					sensorService, sensorId);
			// Lists the directory the login lands in; files are not filtered by name.
			FTPFile[] files = ftpc.listFiles();
			// sorting them.
			Arrays.sort(files, new Comparator<FTPFile>() {

				@Override
				public int compare(FTPFile file1, FTPFile file2) {
					return file1.getTimestamp().compareTo(file2.getTimestamp());
				}
			});

			// files are now sorted from the oldest to the newest.
			long timestamp = 0; // timestamp of the last parsed element.
			// Entries from all new files are collected first and written to the database in one
			// call after the loop.
			List<MRVStatisticsDTO> newEntries = new LinkedList<MRVStatisticsDTO>();
			for (int i = 0; i < files.length; i++) {
				// Only files strictly newer than the stored mark are read. The hidden parameter
				// defaults to "0", so the first run reads every listed file.
				if (files[i].getTimestamp().getTimeInMillis() > lastParsedFileTimestamp) {
					// if we have new file.

					if (i > 0 && i == files.length - 1 // and we are
													// at the end of the
													// sorted set, with a
													// file before it.
							&& ((files[i].getTimestamp().getTimeInMillis() - files[i - 1]
									.getTimestamp().getTimeInMillis()) / 1000) < FILE_UPLOAD_INTERVAL_SECONDS) {
						// and the last file last interval has not been
						// finished and we could get in inconsistent manner.
						timestamp = files[i - 1].getTimestamp()
								.getTimeInMillis();
						break;
					}

					// hold new statistic entries. A subdirectory or a file that cannot be
					// retrieved gives no stream, and no transfer to complete.
					InputStream fileStream = ftpc.retrieveFileStream(files[i].getName());
					if (fileStream != null) {
						newEntries.addAll(parseFile(fileStream));
						// Commons Net requires completePendingCommand after retrieveFileStream and
						// after its stream is closed, which parseFile does, before the next FTP
						// command. Otherwise the next retrieve on this connection gets out of step
						// with the server replies.
						if (!ftpc.completePendingCommand()) {
							logger.warn("Could not complete retrieving file from server.");
						}
					}

					// set the last processed file.
					timestamp = files[i].getTimestamp().getTimeInMillis();
				}
			}

			// store them in database.
			saveStatisticsToDatabase(newEntries);

			// Zero means no file was processed in this run, so the stored mark is left as it was.
			// It is saved only after the entries are stored, so files whose entries were not
			// stored are read again on the next run.
			if (timestamp != 0) {
				// if we have new file.
				// save it to sensor specific data.
				saveFileTimestamp(sensorService, timestamp, sensorId);
			}
		} catch (Throwable t) {
			logger.error("FTP sensor failed: " + t.getMessage());
			// Every failure, including a rejected login or a bad line in a file, ends the probe
			// with this exception. Only the message and the cause of the caught throwable are
			// carried over.
			throw new VxGeneralException(t.getMessage(), t.getCause());
		} finally {
			// log out and close the connection, whether the probe succeeded or failed.
			if (ftpc.isConnected()) {
				try {
					ftpc.logout();
				} catch (IOException e) {
					logger.warn("Could not log out from the FTP server.");
				}
				try {
					ftpc.disconnect();
				} catch (IOException e) {
					logger.warn("Could not disconnect from the FTP server.");
				}
			}
		}

		long timeElapsed = System.currentTimeMillis() - start;
		// A result of zero is reserved for a failed access, so a probe that finishes within the
		// same millisecond reports 1.
		if (timeElapsed == 0) {
			timeElapsed = 1;
		}
		return (float) timeElapsed;
	}

	private List<MRVStatisticsDTO> parseFile(InputStream fileStream) {
		List<MRVStatisticsDTO> result = new LinkedList<MRVStatisticsDTO>();
		try {
			// let's read and parse the file.
			int c = fileStream.read();
			StringBuilder sb = new StringBuilder();
			// Reading stops at end of stream (-1) and also at a zero byte. Each byte becomes one
			// char. Text after the last '\n' is never parsed, so a file must end with a newline
			// for its final line to count.
			while (c > 0) {
				if (c != '\n') {
					sb.append((char) c);
				} else { // new line.
					// parse line
					String line = sb.toString();
					sb = new StringBuilder(); // reset the stringbuilder.
					// A line must hold at least 28 comma-separated fields. A short line, an empty
					// line (split gives a single empty field) or a non-numeric field throws an
					// unchecked exception that is not caught here, so it fails the whole probe
					// rather than skipping the line.
					String[] fields = line.split(",");
					MRVStatisticsDTO entry = new MRVStatisticsDTO();
					entry.setMd(Integer.parseInt(fields[0]));
					entry.setMa(Integer.parseInt(fields[1]));
					entry.setMepId(Integer.parseInt(fields[2]));
					entry.setSampleIndex(Long.parseLong(fields[3]));
					SimpleDateFormat dateFormat = new SimpleDateFormat(
							"yyyyMMddHHmmss");
					Timestamp started = null;
					// A start time that does not match the 14-digit pattern leaves started null,
					// and the entry is still kept.
					try {
						started = new Timestamp(
								dateFormat.parse(fields[4]).getTime());
					} catch (ParseException e) {
						logger.warn("Could not convert start date.");
					}

					entry.setStarted(started);
					entry.setDestMepId(Integer.parseInt(fields[5]));
					entry.setDestMepIdMac(fields[6]);
					entry.setTx(Integer.parseInt(fields[7]));
					entry.setRx(Integer.parseInt(fields[8]));
					entry.setRttMin(Float.parseFloat(fields[9]));
					entry.setRttMax(Float.parseFloat(fields[10]));
					entry.setRttAvg(Float.parseFloat(fields[11]));
					entry.setRttSum2(Float.parseFloat(fields[12]));
					entry.setPacketLoss(Integer.parseInt(fields[13]));
					entry.setHistoryType(Integer.parseInt(fields[14]));
					entry.setPriority(Integer.parseInt(fields[15]));
					entry.setSdJittNumber(Integer.parseInt(fields[16]));
					entry.setSdJitterMin(Float.parseFloat(fields[17]));
					entry.setSdJitterMax(Float.parseFloat(fields[18]));
					entry.setSdJitterAvg(Float.parseFloat(fields[19]));
					entry.setSdSum2(Float.parseFloat(fields[20]));
					entry.setSdJittIA(Integer.parseInt(fields[21]));
					entry.setDsJittNumber(Integer.parseInt(fields[22]));
					entry.setDsJitterMin(Float.parseFloat(fields[23]));
					entry.setDsJitterMax(Float.parseFloat(fields[24]));
					entry.setDsJitterAvg(Float.parseFloat(fields[25]));
					entry.setDsSum2(Float.parseFloat(fields[26]));
					entry.setDsJittIA(Integer.parseInt(fields[27]));
					result.add(entry); // add entry to list.
				}

				c = fileStream.read();
			}
		} catch (IOException e) {
			// On a read failure the entries parsed before it are still returned.
			logger.warn("Could not parse file.");
		} finally {
			try {
				fileStream.close();
			} catch (IOException e) {
				logger.warn("Could not close stream.");
			}
		}

		return result;
	}

	/*
	 * This method saves statistics entry to database.
	 */
	private void saveStatisticsToDatabase(List<MRVStatisticsDTO> entries) {
		try {
			List<DBTask> tasks = new ArrayList<DBTask>();
			String mssqlInsertEntry = "INSERT INTO OSS_MRV_STATISTICS(MD, MA, MEP_ID, SAMPLE, STARTED, DEST_MEP_ID, DEST_MEP_ID_MAC, TX, RX, "
					+ "RTT_MIN, RTT_MAX, RTT_AVG, RTT_SUM2, PACKET_LOSS, HISTORY_TYPE, PRIORITY, SD_JITT_NUMBER, SD_JITTER_MIN, SD_JITTER_MAX, "
					+ "SD_JITTER_AVG, SD_SUM2, SD_JITT_IA, DS_JITT_NUMBER, DS_JITTER_MIN, DS_JITTER_MAX, DS_JITTER_AVG, DS_SUM2, DS_JITT_IA)"
					+ " VALUES(?, ?, ?, ?, ?, ?, ?, ?, ?, "
					+ " ?, ?, ?, ?, ?, ?, ?, ?, ?, ?,"
					+ " ?, ?, ?, ?, ?, ?, ?, ?, ?)";
			String oracleInsertEntry = "INSERT INTO OSS_MRV_STATISTICS(ID, MD, MA, MEP_ID, SAMPLE, STARTED, DEST_MEP_ID, DEST_MEP_ID_MAC, TX, RX, "
					+ "RTT_MIN, RTT_MAX, RTT_AVG, RTT_SUM2, PACKET_LOSS, HISTORY_TYPE, PRIORITY, SD_JITT_NUMBER, SD_JITTER_MIN, SD_JITTER_MAX, "
					+ "SD_JITTER_AVG, SD_SUM2, SD_JITT_IA, DS_JITT_NUMBER, DS_JITTER_MIN, DS_JITTER_MAX, DS_JITTER_AVG, DS_SUM2, DS_JITT_IA)"
					+ " VALUES(?, ?, ?, ?, ?, ?, ?, ?, ?, "
					+ " ?, ?, ?, ?, ?, ?, ?, ?, ?, ?,"
					+ " ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)";

			boolean isMSSqlDatabase = DBManager.getCoreDatabaseType().contains(
					"SQL Server");

			for (MRVStatisticsDTO dbEntry : entries) {

				// SQL Server inserts run one by one and immediately, and the generated ID is read
				// from the first column of the returned result. Any other database type takes the
				// sequence-and-batch path.
				if (isMSSqlDatabase) {
					// get the ID of the inserted item.
					Object[] parameters = { dbEntry.getMd(), dbEntry.getMa(),
							dbEntry.getMepId(), dbEntry.getSampleIndex(),
							dbEntry.getStarted(), dbEntry.getDestMepId(),
							dbEntry.getDestMepIdMac(), dbEntry.getTx(),
							dbEntry.getRx(), dbEntry.getRttMin(),
							dbEntry.getRttMax(), dbEntry.getRttAvg(),
							dbEntry.getRttSum2(), dbEntry.getPacketLoss(),
							dbEntry.getHistoryType(), dbEntry.getPriority(),
							dbEntry.getSdJittNumber(), dbEntry.getSdJitterMin(),
							dbEntry.getSdJitterMax(), dbEntry.getSdJitterAvg(),
							dbEntry.getSdSum2(), dbEntry.getSdJittIA(),
							dbEntry.getDsJittNumber(), dbEntry.getDsJitterMin(),
							dbEntry.getDsJitterMax(), dbEntry.getDsJitterAvg(),
							dbEntry.getDsSum2(), dbEntry.getDsJittIA() };
					String[] parameterTypes = { Integer.class.getName(),
							Integer.class.getName(), Integer.class.getName(),
							Long.class.getName(), Timestamp.class.getName(),
							Integer.class.getName(), String.class.getName(),
							Integer.class.getName(), Integer.class.getName(),
							Float.class.getName(), Float.class.getName(),
							Float.class.getName(), Float.class.getName(),
							Integer.class.getName(), Integer.class.getName(),
							Integer.class.getName(), Integer.class.getName(),
							Float.class.getName(), Float.class.getName(),
							Float.class.getName(), Float.class.getName(),
							Integer.class.getName(), Integer.class.getName(),
							Float.class.getName(), Float.class.getName(),
							Float.class.getName(), Float.class.getName(),
							Integer.class.getName(), };
					DBTask insertTask = new DBTaskImpl(mssqlInsertEntry,
							parameters, parameterTypes);
					Long id = (Long) DBManager.executeOnCore(insertTask, 10,
							new ResultSetParser() {
								@Override
								public Object parse(ResultSet rs)
										throws SQLException {
									Long result = null;
									if (rs != null && rs.next()) {
										result = rs.getLong(1);
									}

									return result;
								}
							});
					dbEntry.setId(id);
				} else {
					// get next sequence key.
					DBTask getNextKeyTask = new DBTaskImpl(
							"SELECT HIBERNATE_SEQUENCE.NEXTVAL AS KEYVAL FROM DUAL", null, null);
					Long id = (Long) DBManager.executeOnCore(getNextKeyTask,
							10, new ResultSetParser() {

								@Override
								public Object parse(ResultSet key)
										throws SQLException {
									if (key != null && key.next()) {
										return key.getLong("KEYVAL");
									}

									return null;
								}
							});
					dbEntry.setId(id);

					// insert with this sequence key.
					Object[] parameters = { id, dbEntry.getMd(),
							dbEntry.getMa(), dbEntry.getMepId(),
							dbEntry.getSampleIndex(), dbEntry.getStarted(),
							dbEntry.getDestMepId(), dbEntry.getDestMepIdMac(),
							dbEntry.getTx(), dbEntry.getRx(),
							dbEntry.getRttMin(), dbEntry.getRttMax(),
							dbEntry.getRttAvg(), dbEntry.getRttSum2(),
							dbEntry.getPacketLoss(), dbEntry.getHistoryType(),
							dbEntry.getPriority(), dbEntry.getSdJittNumber(),
							dbEntry.getSdJitterMin(), dbEntry.getSdJitterMax(),
							dbEntry.getSdJitterAvg(), dbEntry.getSdSum2(),
							dbEntry.getSdJittIA(), dbEntry.getDsJittNumber(),
							dbEntry.getDsJitterMin(), dbEntry.getDsJitterMax(),
							dbEntry.getDsJitterAvg(), dbEntry.getDsSum2(),
							dbEntry.getDsJittIA() };
					String[] parameterTypes = { Long.class.getName(),
							Integer.class.getName(), Integer.class.getName(),
							Integer.class.getName(), Long.class.getName(),
							Timestamp.class.getName(), Integer.class.getName(),
							String.class.getName(), Integer.class.getName(),
							Integer.class.getName(), Float.class.getName(),
							Float.class.getName(), Float.class.getName(),
							Float.class.getName(), Integer.class.getName(),
							Integer.class.getName(), Integer.class.getName(),
							Integer.class.getName(), Float.class.getName(),
							Float.class.getName(), Float.class.getName(),
							Float.class.getName(), Integer.class.getName(),
							Integer.class.getName(), Float.class.getName(),
							Float.class.getName(), Float.class.getName(),
							Float.class.getName(), Integer.class.getName(), };
					DBTask insertTask = new DBTaskImpl(oracleInsertEntry,
							parameters, parameterTypes);
					tasks.add(insertTask);
				}
			}

			// push records to database.
			if (!tasks.isEmpty()) {
				// Only the sequence path fills the task list. SQL Server rows were already written
				// inside the loop.
				DBManager.executeCoreTaskListInBatchMode(tasks);
			}
		} catch (SQLException e) {
			logger.error(e, e);
			throw new RuntimeException(e);
		}
	}

	/*
	 * Gets the timestamp of the last parsed file
	 */
	private Long getLastParsedFileTimestamp(SensorService sensorService,
			Long sensorId) {
		// Returns null when the sensor has no value under this name. A value that is not a decimal
		// number makes parseLong throw.
		SensorDTO sensor = sensorService.getSensorById(sensorId, true);
		Long result = null;

		// find name in data.
		Iterator<SensorSpecificDataDTO> dataIterator = sensor
				.getSensorSpecificData().iterator();
		while (dataIterator.hasNext()) {
			SensorSpecificDataDTO data = dataIterator.next();
			if (data.getName().equals(
					"lastParsedFileTimestamp")) {
				result = Long.parseLong(data.getValue());
				break;
			}
		}

		return result;
	}

	private void saveFileTimestamp(SensorService sensorService,
			long timestamp, Long sensorId) {
		// put last timestamp to sensor specific data.
		SensorDTO sensor = sensorService.getSensorById(sensorId, true);
		Iterator<SensorSpecificDataDTO> dataIterator = sensor
				.getSensorSpecificData().iterator();
		// If no value of this name exists, nothing is added and the sensor is saved unchanged, so
		// the same files are read again on the next run.
		while (dataIterator.hasNext()) {
			SensorSpecificDataDTO data = dataIterator.next();
			if (data.getName().equals(
					"lastParsedFileTimestamp")) {
				data.setValue(timestamp + "");
				break;
			}
		}

		// update sensor.
		coreReference.saveSensor(sensor);
	}

	/**
	 * @param managedObjectId
	 *            managed object for which parameter is needed
	 * @return Map of expected parameters (and its types) for provided device.
	 * @param queryContext
	 *            usually DiscoveredTypes but could be other query specific data
	 */
	@Override
	public Map<String, Object> getParams(Long managedObjectId,
			Map<String, Object> queryContext) {

		// Each parameter gets its own description list; the variable is reassigned rather than
		// cleared so earlier entries keep their own list. The hidden timestamp parameter appears
		// only in the definition, not here.
		LinkedHashMap<String, Object> paramMap = new LinkedHashMap<String, Object>();
		ArrayList<String> paramDescription = new ArrayList<String>();

		paramDescription.add("String");
		paramMap.put("ftpAddress",
				paramDescription);
		paramDescription = new ArrayList<String>();
		paramDescription.add("String");
		paramMap.put("ftpUsername",
				paramDescription);
		paramDescription = new ArrayList<String>();

		paramDescription.add("String");
		paramMap.put("ftpPassword",
				paramDescription);

		return paramMap;
	}

	/**
	 * Validate parameter method.
	 * 
	 * @param paramName
	 *            parameter name
	 * @param paramValue
	 *            parameter value
	 * @return always an empty string, no parameter is rejected.
	 */
	@Override
	public String validateParam(String paramName, Object paramValue) {
		return "";
	}

	/**
	 * Get probing object definition with or without parameters.
	 * 
	 * @param lang
	 *            - locale name for which probing object definition is to be
	 *            returned
	 * @param managedObjectId
	 *            managed object for which probing object definition is to be
	 *            returned
	 * @return - probing object definition
	 */
	public ProbingObjectDefinitionDTO getDefinition(String lang, Long managedObjectId,
			String address, boolean populateParameters) {

		ProbingObjectDefinitionDTO result = new ProbingObjectDefinitionDTO();
		result.setCredentialType(this.getCredentialType());
		result.setName(getName());
		result.setType(getName());

		if (populateParameters) {
			Collection<ProbingObjectParameterDefinitionDTO> params = new ArrayList<ProbingObjectParameterDefinitionDTO>();

			// parameter FTP address.
			ProbingObjectParameterDefinitionDTO param = new ProbingObjectParameterDefinitionDTO(
					"ftpAddress", "String", "", true);

			params.add(param);

			// parameter FTP username.
			param = new ProbingObjectParameterDefinitionDTO(
					"ftpUsername", "String", "", true);

			params.add(param);

			// parameter FTP password.
			param = new ProbingObjectParameterDefinitionDTO(
					"ftpPassword", "String", "", true);

			params.add(param);

			// parameter last parsed file timestamp.
			param = new ProbingObjectParameterDefinitionDTO(
					"lastParsedFileTimestamp",
					"String", "", true);
			// default value.
			param.setDefaultValue("0");
			param.setRequired(true);

			// hide this parameter in UI.
			ArrayList<ProbingObjectParameterAdditionalPropertyDTO> additional = new ArrayList<ProbingObjectParameterAdditionalPropertyDTO>();
			ProbingObjectParameterAdditionalPropertyDTO addProp = new ProbingObjectParameterAdditionalPropertyDTO();
			addProp.setName("VISIBLE");
			addProp.setValue(false);
			additional.add(addProp);
			param.additionalProperties = additional;
			params.add(param);

			result.setParameters(params);
		}

		return result;
	}
}
