-- Rows for the report frames (Report2, Report3, Report5, Report9); load after sample.sql.
-- Quote 5 of client 30 (polnum 5): nine vehicles, so that Report5 has two pages (8 a page) and Report2 two quotes;
-- quote limit 1 (1,000,000) as the editor stores it.
INSERT INTO exposure (CLIENT, VERSION, POLNUM, USERS, POLICYNUMBER, CLIENTNAME, USERSGROUP, DESCRIPTION, COMMENTS,
    UNDERWRITER, PDATA1, PDATA2, CELLIN, CELL01IN, LIMITALL, PERIODS, DATEVAL, DATEREC, COMMISSION, UNITS, CELL01,
    BICPRM, BIIMOD, BIFPRM, PDCPRM, PDIMOD, PDFPRM, TTCPRM, TTIMOD, TTFPRM, TTFMOD, AV2IMOD,
    NUM1CPRM, OPTIONALABPRMCPRM, OPTIONALENDORSEPRMCPRM) VALUES
  (30, 1000, 5, 0, 'Q-5v1', 'Big Fleet', 'Sales', ':Limitall:1000000', '', 'admin', '1-Feb-2024', '15-Jan-2024', 0, 0, 1, 0,
   '2000-01-01 00:00:00', '2000-01-01 00:00:00', 0.15, 9, 9,
   2700, 1.1, 2700, 900, 1.1, 900, 3600, 1.1, 3600, 1, 0, 0, 0, 0);

INSERT INTO policy (CLIENT, VERSION, POLNUM, USERS, RECORDNUMBER, PROVINCE, VEHICLE, POLICYNUMBER, USERSGROUP,
    DESCRIPTION, BR, LIMITALL, LL, COVMA, UNITS, BI, PD, TT, TT2, AV, BIF, PDF, TTF,
    OPTIONALABTEXT, OPTIONALDISCOUNTTEXT, OPTIONALENDORSETEXT, OPTIONALSURCHARGETEXT) VALUES
  (30, 1000, 5, 0, 1, 2, 2, 'Q-5v1', 'Sales', ':Limitall:1000000:Br:Territory 1:vin:VIN0001', 1, 1, 1, 1, 1, 300, 100, 400, 400, 400, 300, 100, 400, '', '', '', ''),
  (30, 1000, 5, 0, 2, 2, 2, 'Q-5v1', 'Sales', ':Limitall:1000000:Br:Territory 1:vin:VIN0002', 1, 1, 1, 1, 1, 300, 100, 400, 400, 400, 300, 100, 400, '', '', '', ''),
  (30, 1000, 5, 0, 3, 2, 2, 'Q-5v1', 'Sales', ':Limitall:1000000:Br:Territory 1:vin:VIN0003', 1, 1, 1, 1, 1, 300, 100, 400, 400, 400, 300, 100, 400, '', '', '', ''),
  (30, 1000, 5, 0, 4, 2, 2, 'Q-5v1', 'Sales', ':Limitall:1000000:Br:Territory 1:vin:VIN0004', 1, 1, 1, 1, 1, 300, 100, 400, 400, 400, 300, 100, 400, '', '', '', ''),
  (30, 1000, 5, 0, 5, 2, 2, 'Q-5v1', 'Sales', ':Limitall:1000000:Br:Territory 1:vin:VIN0005', 1, 1, 1, 1, 1, 300, 100, 400, 400, 400, 300, 100, 400, '', '', '', ''),
  (30, 1000, 5, 0, 6, 2, 2, 'Q-5v1', 'Sales', ':Limitall:1000000:Br:Territory 1:vin:VIN0006', 1, 1, 1, 1, 1, 300, 100, 400, 400, 400, 300, 100, 400, '', '', '', ''),
  (30, 1000, 5, 0, 7, 2, 2, 'Q-5v1', 'Sales', ':Limitall:1000000:Br:Territory 1:vin:VIN0007', 1, 1, 1, 1, 1, 300, 100, 400, 400, 400, 300, 100, 400, '', '', '', ''),
  (30, 1000, 5, 0, 8, 2, 2, 'Q-5v1', 'Sales', ':Limitall:1000000:Br:Territory 1:vin:VIN0008', 1, 1, 1, 1, 1, 300, 100, 400, 400, 400, 300, 100, 400, '', '', '', ''),
  (30, 1000, 5, 0, 9, 2, 2, 'Q-5v1', 'Sales', ':Limitall:1000000:Br:Territory 1:vin:VIN0009', 1, 1, 1, 1, 1, 300, 100, 400, 400, 400, 300, 100, 400, '', '', '', '');

-- Submission log rows of February 2024 with the statuses Report9 counts (one accepted at 900, one pending).
INSERT INTO log (CLIENT, VERSION, RECORD, SUBMISSION, RECEIVED, INSURED, BUSINESS, S1, MEMBERS, AGENT, MCUNDERWRITER,
    INSURER, FMRPUNDERWRITER, STATUSQ, STATUSP, BENCHMARK, RECEIVED3, QUOTED, EFFECTIVE, CPREM, IPREM, FPREM, POLICY,
    REMARKS, STATUS) VALUES
  (30, 0, 2, 'Q-5v1', 'February 2, 2024', 'Big Fleet', 'Trucking', '', '1', 'Agent One', 'admin',
   'Insurer One', '', 'Accepted', '', '', 'February 5, 2024', 'February 8, 2024', 'February 1, 2024', '3600', '3960', '900', 'P-3',
   '', ''),
  (30, 0, 3, 'Q-4v1', 'February 10, 2024', 'Other Fleet', 'Delivery', '', '1', 'Agent Two', 'admin',
   'Insurer One', '', 'Submitted - Pending', '', '', 'February 20, 2024', 'February 21, 2024', '', '', '', '', '',
   '', '');

