-- The viewer's database: the event log, the trap definitions, the event/trap map and the trap
-- log, with a few rows of each. Table names are mixed in case by the viewer's SQL, so the server
-- runs with lower_case_table_names=1.

CREATE TABLE Events_Table (
  LogTime           DATETIME     NOT NULL,
  LogTicks          BIGINT       NOT NULL PRIMARY KEY,
  Computer          VARCHAR(64)  NOT NULL,
  Event_LogType     INT          NOT NULL,
  Event_Type        INT          NOT NULL,
  Event_Source      VARCHAR(128) NOT NULL,
  Event_Category    INT          NOT NULL,
  Event_ID          INT          NOT NULL,
  Event_Description TEXT         NOT NULL,
  Event_User        VARCHAR(64)  NOT NULL,
  Domain            VARCHAR(64)  NOT NULL,
  EventNotes        TEXT,
  -- the event report's user criterion reads Events_Table.USER
  USER              VARCHAR(64)  AS (Event_User) VIRTUAL
);

-- column order matters: DbAccess reads 0 OID, 1 specific id, 2 trap name, 4 enterprise name,
-- 9 severity code (0..5) and 11 severity name
CREATE TABLE EventStructure (
  Enterprise_OID   VARCHAR(128) NOT NULL,
  Specific_Trap    VARCHAR(16)  NOT NULL,
  Trap_Name        VARCHAR(64)  NOT NULL,
  Trap_Description VARCHAR(255) NOT NULL DEFAULT '',
  Enterprise_Name  VARCHAR(64)  NOT NULL,
  Generic_Trap     VARCHAR(16)  NOT NULL DEFAULT '6',
  Trap_Category    VARCHAR(64)  NOT NULL DEFAULT '',
  VarBinds         VARCHAR(16)  NOT NULL DEFAULT '',
  Action           VARCHAR(64)  NOT NULL DEFAULT '',
  Severity         VARCHAR(4)   NOT NULL,
  Notes            VARCHAR(255) NOT NULL DEFAULT '',
  Severity_Name    VARCHAR(16)  NOT NULL,
  PRIMARY KEY (Enterprise_OID, Specific_Trap)
);

CREATE TABLE EventTrap (
  SequenceNumber INT NOT NULL PRIMARY KEY
);

-- one row a logged trap
CREATE TABLE Traps_Table (
  LogTime    VARCHAR(32)  NOT NULL,
  LogTicks   BIGINT       NOT NULL,
  Host       VARCHAR(64)  NOT NULL,
  Enterprise VARCHAR(128) NOT NULL,
  Generic_Trap  INT       NOT NULL,
  Specific_Trap INT       NOT NULL,
  Variables  TEXT         NOT NULL
);

INSERT INTO Events_Table (LogTime, LogTicks, Computer, Event_LogType, Event_Type, Event_Source,
  Event_Category, Event_ID, Event_Description, Event_User, Domain, EventNotes) VALUES
('2026-06-09 10:13:20', 1781000000, 'WS01', 1, 1, 'Disk', 0, 7, 'The device Harddisk0 has a bad block.', 'SYSTEM', 'CORP', NULL),
('2026-06-09 10:23:20', 1781000600, 'WS01', 3, 2, 'Backup', 2, 1001, 'Backup finished with warnings.', 'alice', 'CORP', NULL),
('2026-06-09 10:33:20', 1781001200, 'WS02', 2, 5, 'Security', 2, 529, 'Logon failure: unknown user name or bad password.', 'bob', 'CORP', NULL),
('2026-06-09 10:43:20', 1781001800, 'WS02', 3, 3, 'Backup', 0, 1000, 'Backup started.', 'alice', 'CORP', 'Nightly job'),
('2026-06-09 10:53:20', 1781002400, 'WS01', 2, 4, 'Security', 2, 528, 'Successful logon.', 'alice', 'CORP', NULL);

INSERT INTO EventStructure (Enterprise_OID, Specific_Trap, Trap_Name, Trap_Description,
  Enterprise_Name, Severity, Severity_Name) VALUES
('1.3.6.1.4.1.7011.1', '2', 'WindowsEvent', 'A Windows event-log record', 'EventLog', '1', 'Information'),
('1.3.6.1.4.1.99999', '1', 'PowerRestored', 'Mains power is back', 'ExampleNet', '0', 'Clear'),
('1.3.6.1.4.1.99999', '2', 'ConfigChanged', 'The configuration was saved', 'ExampleNet', '1', 'Information'),
('1.3.6.1.4.1.99999', '3', 'TempHigh', 'The temperature is above its limit', 'ExampleNet', '2', 'Warning'),
('1.3.6.1.4.1.99999', '4', 'FanFailed', 'A fan stopped', 'ExampleNet', '3', 'Minor'),
('1.3.6.1.4.1.99999', '5', 'LinkFlapping', 'A link goes up and down', 'ExampleNet', '4', 'Major'),
('1.3.6.1.4.1.99999', '6', 'PsuFailed', 'A power supply failed', 'ExampleNet', '5', 'Critical'),
('1.3.6.1.4.1.99998', '1', 'JobFailed', 'A batch job failed', 'ExampleApp', '4', 'Major');

INSERT INTO Traps_Table (LogTime, LogTicks, Host, Enterprise, Generic_Trap, Specific_Trap, Variables) VALUES
('06/09/26 10:15:00 AM', 1781000100, 'ROUTER1', '1.3.6.1.4.1.99999', 6, 3, 'temperature 71'),
('06/09/26 10:25:00 AM', 1781000700, 'ROUTER1', '1.3.6.1.4.1.99999', 6, 6, 'psu 2'),
('06/09/26 10:35:00 AM', 1781001300, 'SWITCH2', '1.3.6.1.4.1.99999', 6, 3, 'temperature 68'),
('06/09/26 10:45:00 AM', 1781001900, 'SWITCH2', '1.3.6.1.4.1.99999', 2, 0, 'ifIndex 4'),
('06/09/26 10:55:00 AM', 1781002500, 'APPHOST', '1.3.6.1.4.1.99998', 6, 1, 'job nightly-backup');
